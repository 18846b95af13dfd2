// Stand-in for Google Play services' Plus: only its options holder is named (by plus/a.java).
package com.google.android.gms.plus;

import java.util.HashSet;
import java.util.Set;

public final class Plus {
	private Plus() {
	}

	/** Plus options: the visible activity types. */
	public static final class PlusOptions {
		public final Set<String> a = new HashSet<String>();

		public PlusOptions() {
		}
	}
}
