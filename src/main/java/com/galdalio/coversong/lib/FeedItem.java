/*
 * Channel model used for the server JSON, the database and the menu. FeedLoader fills it from the
 * channels JSON or from a feed row, and save writes it back as one row matched by shortcode.
 * buildFeedUrl forms the channel list request that AlarmReceiver sends for the background refresh.
 * Every field is a string except the view count, so rank, rating and follower count keep the text
 * the server sent.
 */
package com.galdalio.coversong.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.coversong.database.GaldaLioDatabase;
import com.galdalio.coversong.f.Utils;

import java.io.Serializable;

/**
 * Serializable channel, stored as one row of the feed table and matched by its shortcode. String
 * fields default to "".
 */
public final class FeedItem implements Serializable {

    private String name = "";
    /**
     * Identity of the channel: save matches rows by it, and FeedLoader keys its merge and its
     * video lookups on it.
     */
    private String shortcode = "";
    private String description = "";
    private String thumbnail = "";
    private String coverImg = "";
    private String rank = "";
    private String rating = "";
    private String followerCount = "";
    private String categoryShortcode = "";
    private String categoryName = "";

    /**
     * "true" or "false".
     */
    private String isFollowed = "";

    /**
     * The channels JSON has no view count, so a parsed channel keeps 0 until it is merged with a
     * stored copy.
     */
    private int viewCount;

    /**
     * Stays "" until set, and save turns "" into NULL; read back from a NULL column it becomes
     * null, not "".
     */
    private String dateViewed = "";
    private String dateUpdated = "";
    /**
     * Filled from the JSON, but save never writes this field, so a stored row's date_created comes
     * only from the insert path.
     */
    private String dateCreated = "";

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getShortcode() {
        return shortcode;
    }

    public final void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final String getCoverImg() {
        return coverImg;
    }

    public final void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public final String getRank() {
        return rank;
    }

    public final void setRank(String rank) {
        this.rank = rank;
    }

    public final String getRating() {
        return rating;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final String getFollowerCount() {
        return followerCount;
    }

    public final void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public final String getCategoryShortcode() {
        return categoryShortcode;
    }

    public final void setCategoryShortcode(String categoryShortcode) {
        this.categoryShortcode = categoryShortcode;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final String getIsFollowed() {
        return isFollowed;
    }

    public final void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }

    public final int getViewCount() {
        return viewCount;
    }

    public final void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public final String getDateViewed() {
        return dateViewed;
    }

    public final void setDateViewed(String dateViewed) {
        this.dateViewed = dateViewed;
    }

    public final String getDateUpdated() {
        return dateUpdated;
    }

    public final void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public final String getDateCreated() {
        return dateCreated;
    }

    public final void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Updates the feed row with this shortcode, or inserts a new row when none exists. A new row
     * gets the current time as date_created.
     */
    public final void save(Context context) {
        ContentValues values = new ContentValues();
        values.put("category_shortcode", categoryShortcode);
        values.put("category_name", categoryName);
        values.put("shortcode", shortcode);
        values.put("name", name);
        values.put("description", description);
        values.put("thumbnail", thumbnail);
        values.put("cover_img", coverImg);
        values.put("rank", rank);
        values.put("rating", rating);
        values.put("follower_count", followerCount);
        values.put("view_count", viewCount);
        values.put("is_followed", isFollowed);
        values.put("date_updated", dateUpdated);
        // A channel never opened keeps date_viewed NULL, so it stays out of the recently viewed.
        values.put("date_viewed", "".equals(dateViewed) ? null : dateViewed);

        // A fresh helper is opened on each call and closed at the end.
        GaldaLioDatabase helper = new GaldaLioDatabase(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        // Update comes first; a result of 0 means no row has this shortcode, so the channel is
        // inserted. If several rows share the shortcode, all of them are updated.
        int updated = db.update("feed", values, "shortcode = ?", new String[]{shortcode});
        if (updated == 0) {
            // Only a newly inserted row is stamped; loadFeedItems sorts by this value, so a
            // re-saved channel keeps its place.
            values.put("date_created", Utils.currentTimestamp());
            db.insert("feed", null, values);
        }

        helper.close();
    }

    /**
     * Builds the channel list URL, e.g. ("mostrecent", "pop", "1.0", 360f) gives baseUrl plus
     * "&sort=mostrecent&category=pop&appver=1.0&screen-width=360.0&os=android".
     */
    public final static String buildFeedUrl(String sortOrder,
                                            String category,
                                            String appVersion,
                                            float screenWidth) {
        // apiKey is read on each call, so a change to AppConfig.apiKey applies to URLs built
        // afterwards.
        String baseUrl = "http://www.feedhost.example/youtube-api/channels?apikey=" + AppConfig.apiKey;

        return baseUrl
                + "&sort=" + sortOrder
                + "&category=" + category
                + "&appver=" + appVersion
                + "&screen-width=" + screenWidth
                + "&os=android";
    }
}
