/*
 * Turns add-on data from two sources into Addon objects and reconciles them. parseAddons reads the
 * downloaded JSON array. loadAddons reads every row of the addon table through a new
 * GaldaLioDatabase helper, which it closes before returning. mergeAddons then copies stored
 * per-user flags and dates onto the downloaded objects. Matching is by key, which comes from the
 * JSON "key" field on one side and from the category_shortcode column on the other.
 */
package com.galdalio.coversong.lib.addon;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.coversong.database.GaldaLioDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds Addon objects from the add-on list JSON or from rows of the addon table, and merges the
 * two.
 */
public final class AddonReader {

    /**
     * A malformed entry ends parsing; the add-ons parsed so far are returned.
     */
    public final ArrayList<Addon> parseAddons(JSONArray data) {
        ArrayList<Addon> addons = new ArrayList<Addon>();

        // Because the try encloses the whole loop, a null array also ends here through its
        // NullPointerException and yields an empty list; the half-filled Addon of a failing entry
        // is never added.
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                Addon addon = new Addon();

                addon.setKey(jsonObject.getString("key"));
                addon.setTitle(jsonObject.getString("title"));
                addon.setDescription(jsonObject.getString("description"));
                addon.setCategory(jsonObject.getString("category"));
                addon.setImageUrl(jsonObject.getString("image_url"));
                addon.setUrl(jsonObject.getString("url"));
                addon.setPrice(jsonObject.getString("price"));
                addon.setPriceLabel(jsonObject.getString("price_label"));
                addon.setPackageName(jsonObject.getString("package_name"));
                addon.setSku(jsonObject.getString("sku"));

                addons.add(addon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addons;
    }

    /**
     * All stored add-ons, oldest first. A stored add-on bought or installed reads as installed,
     * purchased and unlocked.
     */
    public final ArrayList<Addon> loadAddons(Context context) {
        ArrayList<Addon> addons = new ArrayList<Addon>();

        GaldaLioDatabase helper = new GaldaLioDatabase(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        // Null columns, selection, grouping and having select every column of every row, and
        // "date_created" with no direction sorts ascending. On an empty table moveToFirst returns
        // false, so the list stays empty.
        Cursor cursor = db.query("addon", null, null, null, null, null, "date_created");
        if (cursor.moveToFirst()) {
            do {
                Addon addon = new Addon();

                // Column names differ from the JSON fields: the key comes from category_shortcode,
                // the category from addon_type and the url from cover_img. Price is not read from
                // the table.
                addon.setKey(cursor.getString(cursor.getColumnIndexOrThrow("category_shortcode")));
                addon.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                addon.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                addon.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("addon_type")));
                addon.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon")));
                addon.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("cover_img")));
                addon.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("package_id")));
                addon.setSku(cursor.getString(cursor.getColumnIndexOrThrow("sku")));

                String isPurchased = cursor.getString(cursor.getColumnIndexOrThrow("is_purchased"));
                addon.setInstalled(isPurchased);
                addon.setPurchased(isPurchased);
                addon.setUnlocked(isPurchased);

                addon.setEnabled(cursor.getString(cursor.getColumnIndexOrThrow("is_added_to_menu")));
                addon.setDateEnabled(cursor.getString(cursor.getColumnIndexOrThrow("date_added_to_menu")));
                addon.setDateInstalled(cursor.getString(cursor.getColumnIndexOrThrow("date_updated")));

                addons.add(addon);
            } while (cursor.moveToNext());
        }
        cursor.close();
        helper.close();

        return addons;
    }

    /**
     * Returns the downloaded list; a downloaded add-on that is also stored keeps the stored
     * installed, enabled, unlocked and purchased flags and their dates.
     */
    public final static ArrayList<Addon> mergeAddons(ArrayList<Addon> downloaded, ArrayList<Addon> stored) {
        // Indexing the stored list by key keeps the merge to one pass over each list. If two
        // stored add-ons share a key, the later one wins, because put replaces the earlier entry.
        HashMap<String, Addon> storedByKey = new HashMap<String, Addon>();
        for (int i = 0; i < stored.size(); i++) {
            Addon addon = stored.get(i);
            storedByKey.put(addon.getKey(), addon);
        }

        for (int i = 0; i < downloaded.size(); i++) {
            Addon addon = downloaded.get(i);
            // Example: downloaded [rock, pop] and stored [rock installed] give rock the stored
            // flags and three dates while it keeps its downloaded title, price and URLs, and pop
            // is left unchanged. A stored add-on absent from the download does not appear in the
            // result.
            Addon storedAddon = storedByKey.get(addon.getKey());
            if (storedAddon != null) {
                addon.setInstalled(storedAddon.getInstalled());
                addon.setEnabled(storedAddon.getEnabled());
                addon.setUnlocked(storedAddon.getUnlocked());
                addon.setPurchased(storedAddon.getPurchased());
                addon.setDateInstalled(storedAddon.getDateInstalled());
                addon.setDateEnabled(storedAddon.getDateEnabled());
                addon.setPurchaseDate(storedAddon.getPurchaseDate());
            }
        }

        // The downloaded list is changed in place and the same instance is returned, so callers
        // holding it see the merged values.
        return downloaded;
    }
}
