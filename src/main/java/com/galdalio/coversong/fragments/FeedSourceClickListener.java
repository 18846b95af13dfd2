/*
 * Click handler for the detail fragment: when the video's ad data is a channel
 * (FeedLoader.attachFeedItems sets it for videos whose feed shortcode matches a stored channel),
 * it asks the hosting BaseFeedActivity to open that channel.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedItem2;

/**
 * Opens the channel the detail fragment's video comes from, when the video carries one.
 */
final class FeedSourceClickListener implements View.OnClickListener {

    private DetailFragment fragment;

    private FeedItem2 video;

    public FeedSourceClickListener(DetailFragment fragment, FeedItem2 video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // Null or non-channel ad data fails this check, so the click does nothing.
        if (this.video.getAdData() instanceof FeedItem) {
            FeedItem feed = this.video.getAdData();
            ((BaseFeedActivity) this.fragment.getActivity()).openFeed(feed);
        }
    }
}
