/*
 * Click handler that forwards a press of the install button to the feature fragment's listener.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

final class FeatureInstallClickListener implements View.OnClickListener {

	private FeatureFragment parent;

	FeatureInstallClickListener(FeatureFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View paramView) {
		parent.listener.onInstall();
	}

}
