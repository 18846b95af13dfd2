/*
 * Reads feed rows from the shared database in three ways: recently viewed feeds as a cursor, the
 * shortcodes of unfollowed feeds as a list, and the rows for one shortcode. The methods that
 * return a Cursor leave closing it to the caller, while the list method closes its own cursor.
 */
package com.galdalio.coversong.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class FeedStore extends DatabaseHelper {

    public FeedStore(Context context) {
        super(context);
    }

    /**
     * sortBy is placed directly into ORDER BY, so it must name a column. For example, numberOfFeed
     * 5 with sortBy "date_viewed" yields "date_viewed DESC LIMIT 5".
     */
    public final Cursor getRecentlyViewed(int numberOfFeed, String sortBy) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("feed", null, "date_viewed IS NOT NULL OR date_viewed <> '' ", null, null, null, sortBy + " DESC LIMIT " + String.valueOf(numberOfFeed));
        return cursor;
    }

    public final ArrayList getUnfollowedShortcodes() {
        ArrayList<String> lst_unfollowed_shortcode = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches the text "false", with the newest rows first.
        Cursor cursor = db.query("feed", null, "is_followed IS NOT NULL AND is_followed = ? ", new String[]{"false"}, null, null, "date_created DESC");

        if(cursor.moveToFirst()){
            int i = 0 ;
            while (!cursor.isAfterLast()) {
                lst_unfollowed_shortcode.add(i, cursor.getString(cursor.getColumnIndexOrThrow("shortcode")));
                i++ ;
                cursor.moveToNext();
            }
        }
        cursor.close();
        return lst_unfollowed_shortcode ;
    }

    public final Cursor getFeedByShortcode(String shortcode) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("feed", null,  "shortcode =  ?", new String[]{shortcode}, null, null, "date_created DESC");
        // Returns null rather than an empty cursor when no row matches. Otherwise the cursor is
        // already on the first row, so callers can read it without calling moveToFirst.
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
        }
        return cursor;
    }

}
