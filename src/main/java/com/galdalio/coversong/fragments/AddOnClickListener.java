/*
 * Click handler for DetailFragment's add-on suggestion button; it keeps only the context, which
 * must be a DetailActivity, and asks it to open the add-on screen.
 */
package com.galdalio.coversong.fragments;

import android.content.Context;
import android.view.View;

import com.galdalio.coversong.activities.DetailActivity;
import com.galdalio.coversong.lib.FeedItem2;

final class AddOnClickListener implements View.OnClickListener {

    private Context context;

    public AddOnClickListener(DetailFragment fragment, Context context, FeedItem2 item) {

        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        DetailActivity activity = (DetailActivity) this.context;
        activity.openAddOns();
    }
}
