/*
 * Click handler that forwards a press of the back button to the feature fragment listener's
 * onBack.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

final class FeatureBackClickListener implements android.view.View.OnClickListener {

	private FeatureFragment parent;

	FeatureBackClickListener(FeatureFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View paramView) {
		parent.listener.onBack();
	}

}
