// Stand-in for Google Play services' scope helper (zznh): turns a set of scopes into an array.
package com.google.android.gms.internal;

import java.util.Collection;

public final class zznh {
	private zznh() {
	}

	public static String[] a(final Collection<String> scopes) {
		return scopes.toArray(new String[0]);
	}
}
