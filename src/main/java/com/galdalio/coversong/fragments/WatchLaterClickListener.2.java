package com.galdalio.coversong.fragments;

import android.view.View;

import com.galdalio.coversong.lib.FeedItem2;

final class WatchLaterClickListener implements View.OnClickListener {

    private DetailFragment fragment;

    private FeedItem2 video;

    private String tag;

    public WatchLaterClickListener(DetailFragment fragment, FeedItem2 video, String tag) {

        this.fragment = fragment;
        this.video = video;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.onVideoAction(this.video, this.tag);
    }
}
