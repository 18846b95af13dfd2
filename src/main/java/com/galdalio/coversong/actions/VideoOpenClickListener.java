/*
 * Click handler that passes its item and tag string to the hosting BaseFeedActivity's
 * onVideoAction, so the tag chosen at construction decides the action.
 */
package com.galdalio.coversong.actions;

import android.content.Context;
import android.view.View;

import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.FeedItem2;

public final class VideoOpenClickListener implements View.OnClickListener {

    private Context context;
    private FeedItem2 video;
    private String tag;

    public VideoOpenClickListener(Context context, FeedItem2 video, String tag) {

        this.video = video;
        this.context = context;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        BaseFeedActivity activity = (BaseFeedActivity) this.context;
        activity.onVideoAction(this.video, this.tag);
    }
}
