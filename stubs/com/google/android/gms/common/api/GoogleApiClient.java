// Stand-in for Google Play services' GoogleApiClient: only its two callback interfaces are named.
package com.google.android.gms.common.api;

/**
 * Both callbacks are empty here. The real ones declare onConnected, onConnectionSuspended and
 * onConnectionFailed.
 */
public abstract class GoogleApiClient {
	/** Told when the client connects. */
	public interface ConnectionCallbacks {
	}

	/** Told when the client fails to connect. */
	public interface OnConnectionFailedListener {
	}
}
