/*
 * Channel list flow: parseFeedItems turns the server's channels array into FeedItems, and
 * loadFeedItems reads every stored row through readFeedItem. mergeFeedItems copies the user's
 * local state from stored channels onto the server list. attachFeedItems links videos to their
 * stored channel, which the detail screen's channel button opens. Channels are matched by
 * shortcode in each case, through a map built by byShortcode.
 */
package com.galdalio.coversong.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.coversong.database.GaldaLioDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds FeedItem channels from the channels JSON or from rows of the feed table, and merges the
 * two.
 */
public final class FeedLoader {

    /**
     * Reads the row the cursor is on; the cursor is left where it is.
     */
    public final FeedItem readFeedItem(Cursor cursor) {
        FeedItem item = new FeedItem();

        // getColumnIndexOrThrow throws when a column is missing, so the feed table must have all
        // fifteen of these columns. A NULL text column comes back as null rather than the ""
        // default.
        item.setCategoryShortcode(cursor.getString(cursor.getColumnIndexOrThrow("category_shortcode")));
        item.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
        item.setShortcode(cursor.getString(cursor.getColumnIndexOrThrow("shortcode")));
        item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        item.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
        item.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")));
        item.setCoverImg(cursor.getString(cursor.getColumnIndexOrThrow("cover_img")));
        item.setRank(cursor.getString(cursor.getColumnIndexOrThrow("rank")));
        item.setRating(cursor.getString(cursor.getColumnIndexOrThrow("rating")));
        item.setFollowerCount(cursor.getString(cursor.getColumnIndexOrThrow("follower_count")));
        // A NULL view_count is read as 0.
        item.setViewCount(cursor.getInt(cursor.getColumnIndexOrThrow("view_count")));
        item.setIsFollowed(cursor.getString(cursor.getColumnIndexOrThrow("is_followed")));
        item.setDateUpdated(cursor.getString(cursor.getColumnIndexOrThrow("date_updated")));
        item.setDateViewed(cursor.getString(cursor.getColumnIndexOrThrow("date_viewed")));
        item.setDateCreated(cursor.getString(cursor.getColumnIndexOrThrow("date_created")));

        return item;
    }

    /**
     * Every parsed channel starts followed. A malformed entry ends parsing; the channels parsed so
     * far are returned.
     */
    public final ArrayList<FeedItem> parseFeedItems(JSONArray data) {
        ArrayList<FeedItem> feedItems = new ArrayList<FeedItem>();

        try {
            // A null array is caught like a malformed entry and gives an empty list.
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                FeedItem item = new FeedItem();

                // getString throws when a key is missing; for example, an entry without rating
                // stops the loop there and drops it and every later entry.
                item.setShortcode(jsonObject.getString("shortcode"));
                item.setName(jsonObject.getString("name"));
                item.setDescription(jsonObject.getString("description"));
                item.setThumbnail(jsonObject.getString("thumbnail"));
                item.setCoverImg(jsonObject.getString("cover_img"));
                item.setCategoryShortcode(jsonObject.getString("category_shortcode"));
                item.setCategoryName(jsonObject.getString("category_name"));
                item.setRank(jsonObject.getString("rank"));
                item.setRating(jsonObject.getString("rating"));
                item.setFollowerCount(jsonObject.getString("follower_count"));
                item.setDateCreated(jsonObject.getString("date_created"));
                // mergeFeedItems later replaces this with the stored follow state for channels
                // that are already saved.
                item.setIsFollowed("true");

                feedItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return feedItems;
    }

    /**
     * All stored channels, newest first.
     */
    public final ArrayList<FeedItem> loadFeedItems(Context context) {
        ArrayList<FeedItem> feedList = new ArrayList<FeedItem>();

        GaldaLioDatabase helper = new GaldaLioDatabase(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        // Whole rows are read, newest first by the date_created that FeedItem.save stamps on
        // insert.
        Cursor cursor = db.query("feed", null, null, null, null, null, "date_created DESC");
        // moveToFirst is false on an empty table, which gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                feedList.add(readFeedItem(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        helper.close();

        return feedList;
    }

    /**
     * Returns the server list; a server channel that is also stored keeps the stored follow
     * state, view count and last view date.
     */
    public final static ArrayList<FeedItem> mergeFeedItems(ArrayList<FeedItem> fromServer,
                                                           ArrayList<FeedItem> stored) {
        // The map is built once, so each server channel costs a single lookup.
        HashMap<String, FeedItem> storedByShortcode = byShortcode(stored);

        // The server items are changed in place and the same list is returned; stored channels
        // missing from the server are dropped.
        for (int i = 0; i < fromServer.size(); i++) {
            FeedItem item = fromServer.get(i);
            FeedItem storedItem = storedByShortcode.get(item.getShortcode());
            if (storedItem != null) {
                item.setIsFollowed(storedItem.getIsFollowed());
                item.setViewCount(storedItem.getViewCount());
                // Name, rank and the other server fields keep the server's values.
                item.setDateViewed(storedItem.getDateViewed());
            }
        }

        return fromServer;
    }

    /**
     * Gives each video whose feed shortcode is a stored channel that channel as its ad data.
     */
    public final void attachFeedItems(Context context, ArrayList videos) {
        // Reads the whole feed table on each call.
        HashMap<String, FeedItem> storedByShortcode = byShortcode(loadFeedItems(context));

        for (int i = 0; i < videos.size(); i++) {
            // Every element must be a FeedItem2, or this cast throws.
            FeedItem2 video = (FeedItem2) videos.get(i);
            FeedItem channel = storedByShortcode.get(video.getFeedShortCode());
            // A video with no stored channel keeps whatever ad data it had.
            if (channel != null) {
                video.setAdData(channel);
            }
        }
    }

    private static HashMap<String, FeedItem> byShortcode(ArrayList<FeedItem> channels) {
        HashMap<String, FeedItem> map = new HashMap<String, FeedItem>();
        for (int i = 0; i < channels.size(); i++) {
            // When shortcodes repeat, the later channel wins; in loadFeedItems order that is the
            // older one.
            map.put(channels.get(i).getShortcode(), channels.get(i));
        }
        return map;
    }
}
