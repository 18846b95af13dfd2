/*
 * Click listener that records a rate_and_share_video event and shares the video's share link and
 * title through the hosting activity, which must be a BaseFeedActivity or the cast fails.
 */
package com.galdalio.coversong.lib;

import android.content.Context;
import android.view.View;

import com.galdalio.coversong.activities.BaseFeedActivity;

final class ShareClickListener implements View.OnClickListener {
    private Context context;
    private FeedItem2 video;

    public ShareClickListener(Context context, final FeedItem2 video) {
        this.context = context;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        ((BaseFeedActivity) context).trackEvent("rate_and_share_video", "");
        ((BaseFeedActivity) context).shareLink(video.getLinkShare(), video.getTitle());
    }
}
