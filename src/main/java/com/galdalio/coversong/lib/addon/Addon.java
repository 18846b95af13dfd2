/*
 * Add-on record passed between the app and the addon table. Setters fill it and save writes it
 * under its key; the table's rows then feed the drawer's category list through is_added_to_menu.
 * Several fields are stored under other column names, for example category goes to addon_type and
 * url to cover_img. buildFeedUrl forms the request for the add-on list.
 */
package com.galdalio.coversong.lib.addon;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.coversong.R;
import com.galdalio.coversong.database.GaldaLioDatabase;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.AppConfig;

import java.io.Serializable;

/**
 * Serializable add-on (an extra category of videos), stored as one row of the addon table keyed
 * by category_shortcode. Flags are the strings "true" or "false".
 */
public final class Addon implements Serializable {

    /**
     * Saved as category_shortcode, which identifies the row; MenuBuilder uses it as the category
     * row's key.
     */
    private String key = "";
    private String title = "";
    private String description = "";
    /**
     * Stored in addon_type.
     */
    private String category = "";
    private String imageUrl = "";
    /**
     * Stored in the cover_img column.
     */
    private String url = "";
    private String price = "";
    /**
     * save does not write this field.
     */
    private String priceLabel = "";
    private String packageName = "";
    private String sku = "";

    /**
     * The flags start as "false" rather than "", so a fresh add-on saves is_purchased and
     * is_added_to_menu as "false".
     */
    private String installed = "false";
    private String enabled = "false";
    private String unlocked = "false";
    private String purchased = "false";

    /**
     * These dates are empty by default. save uses dateInstalled for date_updated when it is set,
     * else purchaseDate, which may itself be "".
     */
    private String dateInstalled = "";
    private String dateEnabled = "";
    private String purchaseDate = "";

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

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

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getPriceLabel() {
        return priceLabel;
    }

    public final void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getSku() {
        return sku;
    }

    public final void setSku(String sku) {
        this.sku = sku;
    }

    public final String getInstalled() {
        return installed;
    }

    public final void setInstalled(String installed) {
        this.installed = installed;
    }

    public final String getEnabled() {
        return enabled;
    }

    public final void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public final String getUnlocked() {
        return unlocked;
    }

    public final void setUnlocked(String unlocked) {
        this.unlocked = unlocked;
    }

    public final String getPurchased() {
        return purchased;
    }

    public final void setPurchased(String purchased) {
        this.purchased = purchased;
    }

    public final String getDateInstalled() {
        return dateInstalled;
    }

    public final void setDateInstalled(String dateInstalled) {
        this.dateInstalled = dateInstalled;
    }

    public final String getDateEnabled() {
        return dateEnabled;
    }

    public final void setDateEnabled(String dateEnabled) {
        this.dateEnabled = dateEnabled;
    }

    public final String getPurchaseDate() {
        return purchaseDate;
    }

    public final void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    /**
     * Updates the addon row whose category_shortcode is this key, or inserts a new row when none
     * exists. An installed or purchased add-on is stored as purchased; price and unlocked are not
     * stored.
     */
    public final void save(Context context) {
        ContentValues values = new ContentValues();
        values.put("category_shortcode", key);
        values.put("name", title);
        values.put("description", description);
        values.put("addon_type", category);
        values.put("icon", imageUrl);
        values.put("cover_img", url);
        values.put("package_id", packageName);
        values.put("sku", sku);

        // For example, installed "true" with purchased "false" still stores is_purchased "true";
        // only an exact lowercase "true" counts.
        if ("true".equals(installed) || "true".equals(purchased)) {
            values.put("is_purchased", "true");
        } else {
            values.put("is_purchased", "false");
        }

        values.put("is_added_to_menu", enabled);
        // MenuBuilder orders menu categories by this stored value.
        values.put("date_added_to_menu", dateEnabled);

        // This calls equals on dateInstalled, so a null passed to setDateInstalled throws here.
        if (!dateInstalled.equals("")) {
            values.put("date_updated", dateInstalled);
        } else {
            values.put("date_updated", purchaseDate);
        }

        GaldaLioDatabase helper = new GaldaLioDatabase(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        // Same update-then-insert pattern as FeedItem.save: 0 updated rows means a new add-on, and
        // only a new add-on gets date_created.
        int updated = db.update("addon", values, "category_shortcode = ?", new String[]{key});
        if (updated == 0) {
            values.put("date_created", Utils.currentTimestamp());
            db.insert("addon", null, values);
        }

        helper.close();
    }

    /**
     * Builds the add-on list URL with the same host and key as the video feed.
     */
    public final static String buildFeedUrl(Context c, String appVersion) {
        // The package id comes from a string resource, not from the context's package name.
        String packageName = c.getString(R.string.package_name);

        // Unlike the channel URL, this one has no sort, category or screen width, and adds
        // packageId.
        return "http://www.feedhost.example/youtube-api/addons?apikey=" + AppConfig.apiKey
                + "&appver=" + appVersion
                + "&packageId=" + packageName
                + "&os=android";
    }
}
