// Stand-in for Google Play services' PlusCommonExtras: an empty holder passed into a PlusSession.
package com.google.android.gms.plus.internal;

public final class PlusCommonExtras {
	public PlusCommonExtras() {
	}
}
