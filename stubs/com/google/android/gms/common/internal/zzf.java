// Stand-in for Google Play services' client settings (zzf): the account and the requested scopes.
package com.google.android.gms.common.internal;

import android.accounts.Account;

import java.util.Set;

public final class zzf {
	private final Account account;
	private final Set<String> scopes;

	public zzf(final Account account, final Set<String> scopes) {
		this.account = account;
		this.scopes = scopes;
	}

	/** The account. */
	public final Account c() {
		return account;
	}

	/** The requested scopes. */
	public final Set<String> f() {
		return scopes;
	}
}
