// Stand-in for Google Play services' Api: holds the client builder (zza) and client (zzb) types
// that the app's com.google.android.gms.plus.a names.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zzf;

public final class Api {
	private Api() {
	}

	/** A client of an API. */
	public interface zzb {
	}

	/** Builds a client of an API. */
	public abstract static class zza {
		public abstract zzb a(Context context, Looper looper, zzf clientSettings, Object options,
				GoogleApiClient.ConnectionCallbacks connectionCallbacks,
				GoogleApiClient.OnConnectionFailedListener connectionFailedListener);

		/** The builder's priority. */
		public abstract int a();
	}
}
