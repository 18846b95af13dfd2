/*
 * Builds lists of FeedItem2 objects from two sources: a JSON array returned by the feed server and
 * rows of the saved feed_item table. Both loaders assign positions from 0 in the order items are
 * read and append to a fresh list, so list index and position match. The JSON loader stops at the
 * first bad item without throwing; the database loader opens its own helper and closes the cursor
 * and helper before returning.
 */
package com.galdalio.coversong.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.coversong.database.GaldaLioDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedItemRepository {

    /**
     * Single place where new items are created; both loaders call it.
     */
    public final static FeedItem2 newFeedItem() {
        return new FeedItem2();
    }

    /**
     * Every key read with getString is required: a missing key throws JSONException, which ends
     * the loop, so earlier items are kept and the rest are dropped. Example: if item 2 of 5 lacks
     * link, the result holds items 0 and 1.
     */
    public final ArrayList<FeedItem2> parseFeedItems(JSONArray data) {
        ArrayList<FeedItem2> feedItems = new ArrayList<FeedItem2>();

        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                FeedItem2 feedItem2 = newFeedItem();
                feedItem2.setPosition(i);
                feedItem2.setVideoId(jsonObject.getString("id"));
                feedItem2.setTitle(jsonObject.getString("title"));

                // required field; its value is not used
                jsonObject.getString("summary");

                feedItem2.setContent(jsonObject.getString("content"));
                feedItem2.setCategoryShortcode(jsonObject.getString("category_shortcode"));
                feedItem2.setCategoryName(jsonObject.getString("category_name"));
                feedItem2.setSource(jsonObject.getString("source"));
                feedItem2.setFeedShortCode(jsonObject.getString("feed_short_code"));
                feedItem2.setPubDate(jsonObject.getString("pub_date"));

                // Only duration and view_count are optional; checking has first keeps a missing
                // one from ending the parse.
                if (jsonObject.has("duration")) {
                    feedItem2.setDuration(jsonObject.getString("duration"));
                } else {
                    feedItem2.setDuration("");
                }

                if (jsonObject.has("view_count")) {
                    feedItem2.setViewCount(jsonObject.getString("view_count"));
                } else {
                    feedItem2.setViewCount("");
                }

                // Boolean.valueOf gives true only for the text true in any letter case; any other
                // value, such as 1, gives false.
                feedItem2.setImageAvailable(
                        Boolean.valueOf(jsonObject.getString("image_available"))
                );
                feedItem2.setImageSmall(jsonObject.getString("image_small"));
                feedItem2.setImageMedium(jsonObject.getString("image_medium"));
                feedItem2.setImageLarge(jsonObject.getString("image_large"));
                feedItem2.setLink(jsonObject.getString("link"));
                feedItem2.setLinkText(jsonObject.getString("link_text"));
                feedItem2.setLinkShare(jsonObject.getString("link_share"));

                // Because i always equals the current size here, adding at index i appends.
                feedItems.add(i, feedItem2);
            }

        } catch (Exception e) {
            // a malformed item ends parsing; the items parsed so far are returned
        }

        return feedItems;
    }

    /**
     * Returns rows whose saved_type matches, narrowed to one category only when categoryShortcode
     * is non-null; limit goes to the SQL LIMIT clause, and null means no limit.
     */
    public final ArrayList<FeedItem2> loadSavedFeedItems(
            Context context, String savedType, String categoryShortcode, String limit) {
        ArrayList<FeedItem2> feedList = new ArrayList<FeedItem2>();

        GaldaLioDatabase helper = new GaldaLioDatabase(context);

        String selection = "saved_type = ? ";
        ArrayList<String> selectionParams = new ArrayList<String>();
        selectionParams.add(savedType);

        SQLiteDatabase db = helper.getReadableDatabase();

        String sortOrder = "date_created DESC";
        // watch_later items come oldest first; every other saved type lists newest first.
        if (savedType.equals("watch_later")) {
            sortOrder = "date_created";
        }

        if (categoryShortcode != null) {
            selection += " AND category_shortcode = ? ";
            selectionParams.add(categoryShortcode);
        }

        // Null columns returns all of them; the filter values are bound as selection args rather
        // than written into the SQL text.
        Cursor cursor = db.query(
                "feed_item",  // The table to query
                null,             // The columns to return
                selection,
                selectionParams.toArray(new String[selectionParams.size()]),
                null,
                null,
                sortOrder,
                limit
        );

        if (cursor.moveToFirst()) {
            int sNo = 0;
            do {
                FeedItem2 feedItem = newFeedItem();

                feedItem.setPosition(sNo);
                feedItem.setSavedType(savedType);
                feedItem.setVideoId(cursor.getString(
                        cursor.getColumnIndexOrThrow("video_id")));
                feedItem.setTitle(cursor.getString(
                        cursor.getColumnIndexOrThrow("title")));
                feedItem.setContent(cursor.getString(
                        cursor.getColumnIndexOrThrow("content")));
                feedItem.setCategoryShortcode(cursor.getString(
                        cursor.getColumnIndexOrThrow("category_shortcode")));
                feedItem.setCategoryName(cursor.getString(
                        cursor.getColumnIndexOrThrow("category_name")));
                feedItem.setSource(cursor.getString(
                        cursor.getColumnIndexOrThrow("source")));
                // The column is feed_shortcode, unlike the JSON key feed_short_code.
                feedItem.setFeedShortCode(cursor.getString(
                        cursor.getColumnIndexOrThrow("feed_shortcode")));

                feedItem.setLink(cursor.getString(
                        cursor.getColumnIndexOrThrow("link")));
                feedItem.setLinkText(cursor.getString(
                        cursor.getColumnIndexOrThrow("link_text")));
                feedItem.setLinkShare(cursor.getString(
                        cursor.getColumnIndexOrThrow("link_share")));
                // pub_date and view_count are not read here, so saved items keep their empty
                // defaults for those fields.
                feedItem.setDuration(cursor.getString(
                        cursor.getColumnIndexOrThrow("duration")));

                // image_available is stored as text; only the exact string true sets the flag,
                // anything else leaves the default false.
                if (cursor.getString(
                        cursor.getColumnIndexOrThrow("image_available"))
                        .equals("true")) {
                    feedItem.setImageAvailable(true);
                }
                feedItem.setImageSmall(cursor.getString(
                        cursor.getColumnIndexOrThrow("image_small")));
                feedItem.setImageMedium(cursor.getString(
                        cursor.getColumnIndexOrThrow("image_medium")));
                feedItem.setImageLarge(cursor.getString(
                        cursor.getColumnIndexOrThrow("image_large")));

                feedList.add(sNo, feedItem);

                sNo++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        helper.close();

        return feedList;
    }

}
