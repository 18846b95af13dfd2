/*
 * Handles a successful feed request: it decodes the response text, hands it to the fragment to
 * parse and show, and then hides the progress bar.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

import com.galdalio.coversong.f.Utils;

final class VideoListResponseListener implements com.android.volley.Response.Listener {

	private VideoListFragment parent;

	VideoListResponseListener(VideoListFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(Object response) {
		String result = (String) response;
		result = Utils.decodeUtf8(result);
		parent.loadFromJson(result);
		parent.progressBar.setVisibility(View.INVISIBLE);
	}
}
