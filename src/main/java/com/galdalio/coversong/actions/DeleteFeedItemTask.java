/*
 * Runnable that deletes one saved item from the feed_item table and then drops it from the list
 * adapter. It takes the item, context and adapter from the DeleteItemHandler it was given.
 */
package com.galdalio.coversong.actions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.coversong.database.GaldaLioDatabase;
import com.galdalio.coversong.lib.FeedItem2;

final class DeleteFeedItemTask implements Runnable {

    private DeleteItemHandler holder;

    DeleteFeedItemTask(DeleteItemHandler h) {

        this.holder = h;
    }

    @Override
    public final void run() {
        FeedItem2 video = this.holder.item;
        Context context = this.holder.context;
        String savedType = this.holder.item.getSavedType();

        GaldaLioDatabase tDB = new GaldaLioDatabase(context);
        SQLiteDatabase db = tDB.getWritableDatabase();
        // Both columns must match, so the same video saved under another saved type stays in the
        // table.
        String whereClause = "video_id = ? AND saved_type = ? ";
        String[] whereArgs = {video.getVideoId(), savedType};
        db.delete("feed_item", whereClause, whereArgs);
        // The database helper is closed before the adapter changes; notifyDataSetChanged then
        // redraws the list without the removed item.
        tDB.close();
        this.holder.adapter.remove(this.holder.item);
        this.holder.adapter.notifyDataSetChanged();
    }
}
