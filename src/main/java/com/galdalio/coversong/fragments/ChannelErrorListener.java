/*
 * Handles a failed feed request for ChannelListFragment. It hides the fragment's progress bar and,
 * if the host is a BaseFeedActivity, shows the connection-error message as a long toast.
 */
package com.galdalio.coversong.fragments;

import android.view.View;
import android.widget.Toast;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.f.Utils;

final class ChannelErrorListener implements com.android.volley.Response.ErrorListener {

    private ChannelListFragment fragment;

    ChannelErrorListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
        // instanceof is false when getActivity() returns null, so a detached fragment gets no
        // toast.
        if (fragment.getActivity() instanceof BaseFeedActivity) {
            String text = ((BaseFeedActivity) fragment.getActivity()).getString(R.string.msg_error_connection);
            Utils.showToast(fragment.getActivity(), text, Toast.LENGTH_LONG);
        }
    }
}
