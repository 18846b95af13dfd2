/*
 * Click handler holding a store URL fixed at construction, which it passes to the about fragment
 * listener's rate callback.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

final class AboutUsRateClickListener implements android.view.View.OnClickListener {

	private AboutUsFragment parent;
	private String url;

	public AboutUsRateClickListener(AboutUsFragment parent, String url) {
		this.parent = parent;
		this.url = url;
	}

	@Override
	public void onClick(View paramView) {
		parent.listener.rate(url);
	}

}
