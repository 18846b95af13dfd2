/*
 * Click handler that forwards a press of the more button to the about fragment's listener.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

final class AboutUsMoreClickListener implements android.view.View.OnClickListener {

	private AboutUsFragment parent;

	AboutUsMoreClickListener(AboutUsFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View paramView) {
		parent.listener.more();
	}

}
