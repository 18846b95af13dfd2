/*
 * Click handler that rates its item through BaseFeedActivity's static rateVideo and then reports a
 * "rated" action for that item to the same activity, which the context must be.
 */
package com.galdalio.coversong.actions;

import android.content.Context;
import android.view.View;

import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.FeedItem2;

public final class RateClickListener implements View.OnClickListener {

    private Context context;

    private FeedItem2 video;

    public RateClickListener(Context context, FeedItem2 video) {
        this.context = context;
        this.video = video;
    }


    @Override
    public final void onClick(View view) {

        BaseFeedActivity.rateVideo((BaseFeedActivity) this.context, this.video);

        ((BaseFeedActivity) this.context).onVideoAction(this.video, "rated");

    }

}
