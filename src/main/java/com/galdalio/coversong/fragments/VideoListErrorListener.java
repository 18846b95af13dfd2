/*
 * Handles a failed feed request for the video list by hiding the fragment's progress bar and, when
 * the host is a BaseFeedActivity, showing a long connection error toast.
 */
package com.galdalio.coversong.fragments;

import android.view.View;
import android.widget.Toast;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.f.Utils;

final class VideoListErrorListener implements com.android.volley.Response.ErrorListener {
	private VideoListFragment parent;

	VideoListErrorListener(VideoListFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		parent.progressBar.setVisibility(View.INVISIBLE);
		// A null activity, as after detaching, fails instanceof, so no toast is shown in that
		// case.
		if (parent.getActivity() instanceof BaseFeedActivity) {
			Utils.showToast(parent.getActivity(), ((BaseFeedActivity) parent.getActivity()).getString(R.string.msg_error_connection), Toast.LENGTH_LONG);
		}

	}
}
