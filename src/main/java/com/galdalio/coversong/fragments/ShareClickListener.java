/*
 * Click handler holding a URL and text fixed at construction; a press passes both to the detail
 * fragment listener's share callback.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {

	private DetailFragment parent;
	private String url;
	private String text;

	public ShareClickListener(DetailFragment parent, String url, String text) {
		super();
		this.parent = parent;
		this.url = url;
		this.text = text;
	}

	@Override
	public void onClick(View paramView) {
		parent.listener.share(url, text);
	}

}
