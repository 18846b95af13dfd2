// Stand-in for Google Play services' PlusSession: a plain holder of a Plus session's settings.
package com.google.android.gms.plus.internal;

public final class PlusSession {
	final String accountName;
	final String[] scopes;
	final String[] visibleActions;
	final String[] requiredFeatures;
	final String packageName;
	final String callingPackageName;
	final String applicationName;
	final PlusCommonExtras extras;

	public PlusSession(final String accountName, final String[] scopes, final String[] visibleActions,
			final String[] requiredFeatures, final String packageName, final String callingPackageName,
			final String applicationName, final PlusCommonExtras extras) {
		this.accountName = accountName;
		this.scopes = scopes;
		this.visibleActions = visibleActions;
		this.requiredFeatures = requiredFeatures;
		this.packageName = packageName;
		this.callingPackageName = callingPackageName;
		this.applicationName = applicationName;
		this.extras = extras;
	}
}
