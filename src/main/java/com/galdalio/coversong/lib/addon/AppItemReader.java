/*
 * Parses the app list JSON array into AppItem objects, kept in array order.
 */
package com.galdalio.coversong.lib.addon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds AppItem objects from the app list JSON.
 */
public final class AppItemReader {

    /**
     * A malformed entry ends parsing; the apps parsed so far are returned.
     */
    public final ArrayList<AppItem> parseApps(JSONArray data) {
        ArrayList<AppItem> apps = new ArrayList<AppItem>();

        // With the loop inside the try, every entry needs all five string keys. A null array
        // throws NullPointerException here and yields an empty list.
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                AppItem app = new AppItem();

                app.setTitle(jsonObject.getString("title"));
                app.setDescription(jsonObject.getString("description"));
                app.setImageUrl(jsonObject.getString("image_url"));
                app.setPackageName(jsonObject.getString("package_name"));
                app.setActionLabel(jsonObject.getString("action_label"));

                apps.add(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apps;
    }
}
