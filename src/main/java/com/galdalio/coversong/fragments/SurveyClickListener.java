/*
 * Click handler that passes the detail fragment's hosting activity and its video to
 * BaseFeedActivity.rateVideo.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.FeedItem2;

/**
 * Shows the rating survey for the detail fragment's video.
 */
final class SurveyClickListener implements View.OnClickListener {

    private DetailFragment fragment;

    private FeedItem2 video;

    public SurveyClickListener(DetailFragment fragment, FeedItem2 video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // The fragment must sit in a BaseFeedActivity, or this cast throws.
        BaseFeedActivity.rateVideo((BaseFeedActivity) this.fragment.getActivity(), this.video);
    }
}
