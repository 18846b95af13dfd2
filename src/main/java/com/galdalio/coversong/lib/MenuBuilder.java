/*
 * Assembles the drawer rows in display order. A header and the fixed entries come first, then a
 * categories section with the add-ons flagged for the menu, a separator, a following section with
 * the followed channels, and a footer. Both dynamic sections are read through one database helper,
 * which is closed before the footer is added.
 */
package com.galdalio.coversong.lib;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.coversong.MainActivity;
import com.galdalio.coversong.R;
import com.galdalio.coversong.database.GaldaLioDatabase;

import java.util.ArrayList;

/**
 * Builds the drawer menu: header, fixed entries, the add-ons added to the menu, the followed
 * channels and a footer.
 */
public final class MenuBuilder {

    /**
     * The fixed entries, known by key to DrawerItemClickListener; titles and icons at the same index.
     */
    private static final String[] KEYS = {"favourite", "watch_later", "history", "channel_list",
            "manage_addons", "moreapps", "setting", "aboutus", "invite"};
    /**
     * Must have as many entries as KEYS and ICONS, because buildMenu indexes all three with the
     * same i.
     */
    private static final int[] TITLES = {R.string.favourites, R.string.watch_later, R.string.history,
            R.string.menu_channels, R.string.menu_addons, R.string.menu_moreapps, R.string.menu_setting,
            R.string.menu_aboutus, R.string.menu_invite};
    private static final int[] ICONS = {R.drawable.menu_favourite, R.drawable.menu_watch_later,
            R.drawable.menu_history, R.drawable.menu_channels, R.drawable.menu_addons,
            R.drawable.menu_moreapps, R.drawable.menu_setting, R.drawable.menu_aboutus,
            R.drawable.menu_invite};

    /**
     * Reads the database on the calling thread. The returned list starts with the header at index
     * 0 and ends with the footer.
     */
    public final static ArrayList<MenuItem2> buildMenu(MainActivity activity) {
        ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();

        items.add(new MenuItem2("header", "", activity.getString(R.string.app_name), "", "",
                R.drawable.icon_color));

        for (int i = 0; i < KEYS.length; i++) {
            items.add(new MenuItem2("default", KEYS[i], activity.getString(TITLES[i]), "", "", ICONS[i]));
        }

        GaldaLioDatabase helper = new GaldaLioDatabase(activity);
        SQLiteDatabase db = helper.getReadableDatabase();

        // Add-ons the user added to the menu, in the order they were added.
        items.add(new MenuItem2("title", "", activity.getString(R.string.menu_categories), "", "", 0));
        // Flags are stored as text, so the match is against the string "true"; Addon.save writes
        // is_added_to_menu from its enabled field.
        Cursor addons = db.query("addon", null, "is_added_to_menu = ? ", new String[]{"true"},
                null, null, "date_added_to_menu");
        if (addons.moveToFirst()) {
            do {
                // A category row carries the add-on's shortcode as key and its icon URL in extra,
                // with an empty subtitle.
                items.add(new MenuItem2("category",
                        addons.getString(addons.getColumnIndexOrThrow("category_shortcode")),
                        addons.getString(addons.getColumnIndexOrThrow("name")),
                        "",
                        addons.getString(addons.getColumnIndexOrThrow("icon")),
                        R.drawable.menu_category));
            } while (addons.moveToNext());
        }
        addons.close();

        items.add(new MenuItem2("separator", "", "", "", "", 0));

        // Followed channels by name.
        items.add(new MenuItem2("title", "", activity.getString(R.string.menu_following), "", "", 0));
        // is_followed holds the text "true" or "false"; rows are sorted by name.
        Cursor channels = db.query("feed", null, "is_followed = ? ", new String[]{"true"},
                null, null, "name");
        if (channels.moveToFirst()) {
            do {
                // A channel row carries its thumbnail in the subtitle slot and has no drawable.
                items.add(new MenuItem2("channel",
                        channels.getString(channels.getColumnIndexOrThrow("shortcode")),
                        channels.getString(channels.getColumnIndexOrThrow("name")),
                        channels.getString(channels.getColumnIndexOrThrow("thumbnail")),
                        "",
                        0));
            } while (channels.moveToNext());
        }
        channels.close();

        // Closed only after both cursors are closed.
        helper.close();

        items.add(new MenuItem2("footer", "", activity.getString(R.string.footer_text), "", "", 0));

        return items;
    }
}
