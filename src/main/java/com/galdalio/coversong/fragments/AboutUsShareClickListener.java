/*
 * Click handler holding a URL and a message fixed at construction; a press passes both to the
 * about fragment listener's share callback.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

final class AboutUsShareClickListener implements android.view.View.OnClickListener {

	private AboutUsFragment parent;
	private String url;
	private String str;

	public AboutUsShareClickListener(AboutUsFragment parent, String url, String str) {
		this.parent = parent;
		this.url = url;
		this.str = str;
	}

	@Override
	public void onClick(View paramView) {
		parent.listener.share(url, str);
	}

}
