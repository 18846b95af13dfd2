/*
 * Api.zza implementation for the Plus API that builds a zze client around a new PlusSession. The
 * options argument is cast to Plus.PlusOptions, with a new default PlusOptions used when it is
 * null, and its field a is turned into the first String array; the second array is empty and the
 * app's package name is passed twice. a() returns the constant 2.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.internal.zznh;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;
import com.google.android.gms.plus.internal.zze;

final class a extends Api.zza {
	@Override
	public final Api.zzb a(final Context context, final Looper looper, final zzf clientSettings, final Object options, final GoogleApiClient.ConnectionCallbacks connectionCallbacks,
			final GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
		final Plus.PlusOptions plusOptions = (Plus.PlusOptions) options;
		return new zze(context, looper, clientSettings, new PlusSession(clientSettings.c().name, zznh.a(clientSettings.f()), (String[]) (plusOptions == null ? new Plus.PlusOptions() : plusOptions).a.toArray(new String[0]),
				new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), connectionCallbacks, connectionFailedListener);
	}

	@Override
	public final int a() {
		return 2;
	}
}
