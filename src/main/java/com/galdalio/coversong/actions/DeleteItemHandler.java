package com.galdalio.coversong.actions;

import android.content.Context;

import com.galdalio.coversong.adapters.FeedItemAdapter;
import com.galdalio.coversong.lib.FeedItem2;

/**
 * What DeleteFeedItemTask needs to delete a saved video: the item, a context for the database and
 * the adapter the row is removed from.
 */
final class DeleteItemHandler {

    FeedItem2 item;

    Context context;

    FeedItemAdapter adapter;

    /**
     * Holds the three values as given; none is checked for null, so DeleteFeedItemTask gets
     * whatever the listener passed.
     */
    DeleteItemHandler(Context context, FeedItemAdapter adapter, FeedItem2 item) {
        this.context = context;
        this.adapter = adapter;
        this.item = item;
    }
}
