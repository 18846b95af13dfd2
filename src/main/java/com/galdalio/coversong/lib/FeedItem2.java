/*
 * Serializable data holder for one feed video, filled either from server JSON or from saved
 * database rows, plus a static builder for the feed request URL. String fields start as empty
 * strings and the image flag as false, so an item that a loader never touches still returns
 * non-null text values. Three setters return the item itself for chaining; the rest return
 * nothing. buildFeedUrl reads the user's unfollowed category shortcodes and, when ads are on, the
 * purchased add-on ids, then joins them into the query string.
 */
package com.galdalio.coversong.lib;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.galdalio.coversong.R;
import com.galdalio.coversong.database.FeedStore;
import com.galdalio.coversong.database.PurchasedAddons;
import com.galdalio.coversong.f.Utils;

import java.io.Serializable;
import java.net.URLEncoder;

public final class FeedItem2 implements Serializable {
    /**
     * Index of the item in the list it was loaded into, set by the loaders in read order starting
     * at 0.
     */
    private int position;

    private String videoId = "";

    /**
     * Set only for items read back from the database, where it holds the saved_type value they
     * were queried with.
     */
    private String savedType = "";

    private String title = "";
    private String content = "";

    private String categoryShortcode = "";
    private String categoryName = "";
    private String source = "";
    private String feedShortCode = "";
    private String link = "";
    private String linkText = "";
    private String linkShare = "";
    private String pubDate = "";

    private String duration = "";
    private String viewCount = "";

    private Boolean imageAvailable = Boolean.valueOf(false);
    private String imageSmall = "";
    private String imageMedium = "";
    private String imageLarge = "";

    private FeedItem adData;
    private String shareText = "";
    private NativeAd nativeAd;

    public final String getVideoId() {
        return videoId;
    }

    public final void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public final int getPosition() {
        return position;
    }

    /**
     * Returns the item so a caller can chain another setter.
     */
    public final FeedItem2 setPosition(int position) {
        this.position = position;
        return this;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getImageLarge() {
        return imageLarge;
    }

    public final void setImageLarge(String imageLarge) {
        this.imageLarge = imageLarge;
    }

    public final String getPubDate() {
        return pubDate;
    }

    public final void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public final Boolean getImageAvailable() {
        return imageAvailable;
    }

    public final void setImageAvailable(Boolean imageAvailable) {
        this.imageAvailable = imageAvailable;
    }

    public final String getImageSmall() {
        return imageSmall;
    }

    public final void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public final String getImageMedium() {
        return imageMedium;
    }

    public final void setImageMedium(String imageMedium) {
        this.imageMedium = imageMedium;
    }

    public final String getFeedShortCode() {
        return feedShortCode;
    }

    public final void setFeedShortCode(String feedShortCode) {
        this.feedShortCode = feedShortCode;
    }

    public final String getLinkText() {
        return linkText;
    }

    public final void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public final String getLinkShare() {
        return linkShare;
    }

    public final void setLinkShare(String linkShare) {
        this.linkShare = linkShare;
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

    /**
     * Builds the query URL for one of three request types; type must not be null, since switching
     * on a null string throws NullPointerException. Any other type leaves url empty, so only the
     * shared params are returned.
     */
    public final static String buildFeedUrl(Context c,
                                            String type,
                                            String value,
                                            String appVersionName,
                                            float screenWidthInch,
                                            String categoryShortCodes) {
        String url = "";
        String params = "";
        String baseUrl = "http://www.feedhost.example/youtube-api/feed?apikey=" + AppConfig.apiKey;

        String packageName = c.getString(R.string.package_name);

        // The store is opened only to read the unfollowed shortcodes and is closed before any
        // string building; they are sent as excludes for home and category requests.
        FeedStore feedStore = new FeedStore(c);
        String unfollowedCateories = Utils.join(",", feedStore.getUnfollowedShortcodes());
        feedStore.close();

        // Common parameters are appended after the type-specific part; screenWidthInch is
        // concatenated as a float, so 4.7f gives screen-width=4.7.
        params = "&appver=" + appVersionName
                + "&screen-width=" + screenWidthInch
                + "&packageId=" + packageName
                + "&os=android";

        // With ads enabled the server is asked for add-ons and told which package ids are already
        // purchased, joined with commas.
        if (AppConfig.adsEnabled) {
            params += "&getaddon=1&purchasedAddOns=" + Utils.join(",",
                    new PurchasedAddons(c).getPurchasedPackageIds());
        }

        // Example: type category, value music and unfollowed codes a and b give the base URL plus
        // &type=category&value=music&start=0&limit=30&excludes=a,b, then the common params. Every
        // type asks for the first 30 items.
        switch (type) {
            case "home":
                url = baseUrl
                        + "&type=home&value=" + value + "&start=0&limit=30"
                        + "&excludes=" + unfollowedCateories
                        + "&category_shortcodes=" + categoryShortCodes;
                break;

            case "category":
                url = baseUrl
                        + "&type=category&value=" + value + "&start=0&limit=30"
                        + "&excludes=" + unfollowedCateories;
                break;

            // Only the feed value goes through URLEncoder, using the platform default charset, so
            // a value with a space becomes a plus sign; home and category values are inserted as
            // given.
            case "feed":
                url = baseUrl
                        + "&type=feed&value=" + URLEncoder.encode(value) + "&start=0&limit=30";
                break;
        }

        url += params;

        return url;
    }

    public final String getDuration() {
        return duration;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final String getViewCount() {
        return viewCount;
    }

    public final void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public final String getSavedType() {
        return savedType;
    }

    public final void setSavedType(String savedType) {
        this.savedType = savedType;
    }

    public final FeedItem getAdData() {
        return adData;
    }

    public final void setAdData(FeedItem adData) {
        this.adData = adData;
    }

    public final String getShareText() {
        return shareText;
    }

    public final FeedItem2 setShareText(String shareText) {
        this.shareText = shareText;
        return this;
    }

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    public final FeedItem2 setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        return this;
    }
}
