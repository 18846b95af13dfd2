/*
 * Click handler that plays its item in the hosting BaseFeedActivity and records it in the
 * "play_video_list" saved list through a static call. It then logs a "play_video_list" event with
 * an empty label.
 */
package com.galdalio.coversong.actions;

import android.content.Context;
import android.view.View;

import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.FeedItem2;

public final class PlayListClickListener implements View.OnClickListener {

    private FeedItem2 video;
    private Context context;

    public PlayListClickListener(FeedItem2 video, Context context) {
        this.video = video;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        BaseFeedActivity activity = (BaseFeedActivity) this.context;

        activity.playVideo(this.video);
        BaseFeedActivity.saveVideoToList(this.video, "play_video_list");
        activity.trackEvent("play_video_list", "");
    }
}
