/*
 * Click handler holding a string fixed at construction; a press passes it to the detail fragment
 * listener's openUrl callback.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

final class UrlClickListener implements android.view.View.OnClickListener {

	private DetailFragment parent;
	private String text;

	public UrlClickListener(DetailFragment parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	@Override
	public void onClick(View paramView) {
		parent.listener.openUrl(text);
	}

}
