/*
 * Click handler that forwards a press of the contact button to the about fragment's listener.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

final class AboutUsContactClickListener implements android.view.View.OnClickListener {

	private AboutUsFragment parent;

	public AboutUsContactClickListener(AboutUsFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View paramView) {
		parent.listener.contact();
	}

}
