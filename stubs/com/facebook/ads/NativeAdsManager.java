// Stand-in for the Facebook Audience Network NativeAdsManager: makes up to `count` ads for a
// placement, tells its listener on the main looper when they are loaded, and hands them out one by one.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
	/**
	 * Told when the requested ads are loaded.
	 */
	public interface Listener {
		/** The ads are loaded; fetch them with {@link NativeAdsManager#nextNativeAd()}. */
		void onAdsLoaded();
	}

	private final Context context;
	private final String placementId;
	private final int count;
	private Listener listener;
	private final List<NativeAd> ads = new ArrayList<NativeAd>();
	private int next;

	public NativeAdsManager(final Context context, final String placementId, final int count) {
		this.context = context;
		this.placementId = placementId;
		this.count = count;
	}

	/** Sets the listener told when loading finished. */
	public final void setListener(final Listener listener) {
		this.listener = listener;
	}

	/** Loads the ads, then posts the listener's {@code onAdsLoaded()} to the main looper. */
	public final void loadAds() {
		ads.clear();
		next = 0;
		for (int index = 1; index <= count; index++) {
			ads.add(new NativeAd(context, placementId, index));
		}
		// Never fails. The Audience Network manager fetches from the network and can report
		// onAdError instead.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdsLoaded();
				}
			}
		});
	}

	/** The next loaded ad, or null when none is loaded or all were handed out. */
	public final NativeAd nextNativeAd() {
		return next < ads.size() ? ads.get(next++) : null;
	}
}
