/*
 * Click handler that forwards a press of the invite button to the feature fragment's listener.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

final class FeatureInviteClickListener implements View.OnClickListener {

	private FeatureFragment parent;

	FeatureInviteClickListener(FeatureFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View paramView) {
		parent.listener.onInvite();
	}

}
