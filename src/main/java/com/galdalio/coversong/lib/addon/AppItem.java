/*
 * Holds one promoted app's display fields, which AppItemReader fills from JSON, and builds the URL
 * the app list is fetched from.
 */
package com.galdalio.coversong.lib.addon;

import android.content.Context;

import com.galdalio.coversong.R;
import com.galdalio.coversong.lib.AppConfig;

/**
 * A promoted app from the app list. Fields default to "".
 */
public final class AppItem {

    /**
     * An item whose setters were never called reads "" rather than null.
     */
    private String title = "";
    private String description = "";
    private String imageUrl = "";
    private String packageName = "";
    private String actionLabel = "";

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getActionLabel() {
        return actionLabel;
    }

    public final void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    /**
     * Builds the app list URL with the same host and key as the video feed.
     */
    public final static String buildFeedUrl(Context c, String appVersion) {
        // The package id sent comes from the package_name string resource, not from the Context's
        // own package name. The apikey, appver, packageId and os parameters are concatenated in
        // that order, with os fixed to android.
        String packageName = c.getString(R.string.package_name);

        return "http://www.feedhost.example/youtube-api/apps?apikey=" + AppConfig.apiKey
                + "&appver=" + appVersion
                + "&packageId=" + packageName
                + "&os=android";
    }
}
