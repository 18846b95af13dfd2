/*
 * Passes a successful Volley string response to ChannelListFragment.loadFeed with saving enabled,
 * then hides the fragment's progress bar.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

class ChannelResponseListener implements com.android.volley.Response.Listener {

    private ChannelListFragment fragment;

    ChannelResponseListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        // The cast holds because ChannelListFragment registers this listener with a StringRequest.
        String data = (String) response;
        fragment.loadFeed(data, true);
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }

}
