// Stand-in for the Facebook Audience Network NativeAd: one ad of a placement (title, body, call to
// action, cover and icon images); a registered view forwards its clicks to the AdListener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public class NativeAd implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String IMG_BASE = "http://www.feedhost.example/youtube-api/img/";

	/**
	 * An ad image, known by its url.
	 */
	public static class Image implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String url;

		public Image(final String url) {
			this.url = url;
		}

		/** The image url. */
		public final String getUrl() {
			return url;
		}
	}

	private final String placementId;
	private final int index;
	private transient AdListener listener;
	private transient View registeredView;

	public NativeAd(final Context context, final String placementId, final int index) {
		this.placementId = placementId;
		this.index = index;
	}

	/** Sets the listener told about clicks. */
	public final void setAdListener(final AdListener listener) {
		this.listener = listener;
	}

	/** Cover image. */
	public final Image getAdCoverImage() {
		return new Image(IMG_BASE + "ad" + index + ".png");
	}

	/** Icon image. */
	public final Image getAdIcon() {
		return new Image(IMG_BASE + "ad" + index + "_icon.png");
	}

	/** Title. */
	public final String getAdTitle() {
		return "Sponsored video " + index;
	}

	/** Body text. */
	public final String getAdBody() {
		return "Sponsored cover song " + index + " of placement " + placementId;
	}

	/** Call to action. */
	public final String getAdCallToAction() {
		return "Learn More";
	}

	/** Registers the view: a click on it reaches the listener's {@code onAdClicked()}. */
	public final void registerViewForInteraction(final View view) {
		unregisterView();
		registeredView = view;
		// Only forwards clicks. The Audience Network ad also logs impressions and opens the
		// advertiser's link on click.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (listener != null) {
					listener.onAdClicked();
				}
			}
		});
	}

	/** Unregisters the view registered last, if any. */
	public final void unregisterView() {
		if (registeredView != null) {
			registeredView.setOnClickListener(null);
			registeredView = null;
		}
	}
}
