/*
 * Click handler that asks the hosting BaseFeedActivity to open the add-on screen; the item passed
 * to the constructor is not kept.
 */
package com.galdalio.coversong.actions;

import android.content.Context;
import android.view.View;

import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.FeedItem2;

public final class CloseClickListener implements View.OnClickListener {

    private Context context;

    public CloseClickListener(Context context, FeedItem2 video) {

        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The context must be a BaseFeedActivity, or this cast throws ClassCastException.
        BaseFeedActivity activity = (BaseFeedActivity) this.context;
        activity.openAddOns();
    }
}
