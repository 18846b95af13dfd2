/*
 * Click handler that opens, in the hosting BaseFeedActivity, the feed held in an item's ad data.
 */
package com.galdalio.coversong.actions;

import android.content.Context;
import android.view.View;

import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedItem2;

public final class SourceClickListener implements View.OnClickListener {

    private FeedItem2 video;
    private Context context;

    public SourceClickListener(Context context, FeedItem2 video) {

        this.video = video;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {

        FeedItem2 feedItem = this.video;

        // instanceof is false for null, so a click on an item without ad data does nothing.
        if (feedItem.getAdData() instanceof FeedItem) {

            FeedItem adItem = feedItem.getAdData();

            ((BaseFeedActivity) this.context).openFeed(adItem);
        }

    }
}
