// Stand-in for Google Play services' Plus client (zze): a plain holder of what the client is built from.
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;

public final class zze implements Api.zzb {
	final Context context;
	final Looper looper;
	final zzf clientSettings;
	final PlusSession session;
	final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
	final GoogleApiClient.OnConnectionFailedListener connectionFailedListener;

	public zze(final Context context, final Looper looper, final zzf clientSettings, final PlusSession session,
			final GoogleApiClient.ConnectionCallbacks connectionCallbacks,
			final GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
		this.context = context;
		this.looper = looper;
		this.clientSettings = clientSettings;
		this.session = session;
		this.connectionCallbacks = connectionCallbacks;
		this.connectionFailedListener = connectionFailedListener;
	}
}
