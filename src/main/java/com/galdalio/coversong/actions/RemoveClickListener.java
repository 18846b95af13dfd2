package com.galdalio.coversong.actions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galdalio.coversong.adapters.FeedItemAdapter;
import com.galdalio.coversong.lib.FeedItem2;

/**
 * Removes a saved video from its list (database row and adapter) when the row's remove button is
 * clicked.
 */
public final class RemoveClickListener implements View.OnClickListener {

    private Context context;

    private FeedItemAdapter adapter;


    private FeedItem2 video;

    /**
     * The context must be an Activity, because onClick casts it to one to reach the UI thread.
     */
    public RemoveClickListener(Context context, FeedItemAdapter adapter, View row, FeedItem2 video) {
        this.context = context;
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // A new handler for each click, so each deletion carries the item bound to this row.
        DeleteItemHandler handler = new DeleteItemHandler(this.context, this.adapter, this.video);
        // The adapter is changed, so the task runs on the UI thread (at once when already on it).
        ((Activity) this.context).runOnUiThread(new DeleteFeedItemTask(handler));
    }
}
