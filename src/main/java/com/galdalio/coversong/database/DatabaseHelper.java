/*
 * Defines the SQLite schema shared by every store in this package: the tables feed, feed_item and
 * addon, plus two indexes on feed_item. onCreate builds the whole schema for a new file, while
 * onUpgrade brings an older file forward in steps keyed on its stored version. A file below
 * version 9 gains feed and feed_item, and a file below 10 gains addon. Subclasses add query
 * methods at most, and SQLiteOpenHelper chooses which callback runs when a subclass first asks for
 * a database.
 */
package com.galdalio.coversong.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * All stores open the same file, "GaldaLio.db", at schema version 10, so each subclass sees the
 * same tables.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * A null cursor factory selects the framework's default cursors. Any schema change below needs
     * this version raised and a matching step in onUpgrade, or existing files keep their old
     * tables.
     */
    public DatabaseHelper(Context context) {
        super(context, "GaldaLio.db", null, 10);
    }

    /**
     * Runs only when the file does not exist yet, so it must create the full version-10 schema on
     * its own; onUpgrade is not called for that file afterwards.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Apart from view_count, counts, dates and flags are stored as text. is_followed holds the
        // strings "true" or "false", and VARCHAR(5) fits "false" at five characters, though SQLite
        // does not enforce the length.
        String CREATE_Table_FEED =
                "CREATE TABLE feed (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "category_shortcode VARCHAR(30)," +
                        "category_name VARCHAR(30)," +
                        "shortcode VARCHAR(30)," +
                        "name VARCHAR(30)," +
                        "description TEXT," +
                        "thumbnail VARCHAR(250)," +
                        "cover_img VARCHAR(250)," +
                        "rank VARCHAR(30)," +
                        "rating VARCHAR(30)," +
                        "follower_count VARCHAR(30)," +
                        "view_count INTEGER DEFAULT 0," +
                        "is_followed VARCHAR(5)," +
                        "date_updated VARCHAR(30)," +
                        "date_viewed VARCHAR(30)," +
                        "date_created VARCHAR(30) )";

        // The statement text is logged before it runs, so a failing CREATE can be matched with its
        // SQL.
        Log.e("ERROR", CREATE_Table_FEED);

        // SQLiteOpenHelper runs onCreate inside a transaction, so a failure in any later statement
        // rolls back this table as well.
        db.execSQL(CREATE_Table_FEED);

        // execSQL runs one statement at a time, so the two indexes are created after the table.
        String CREATE_Table_SAVED_FEED_CONTENT_ITEM =
                "CREATE TABLE feed_item (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "video_id VARCHAR(30)," +
                        "saved_type VARCHAR(30)," +
                        "title TEXT," +
                        "content TEXT," +
                        "category_shortcode VARCHAR(30)," +
                        "category_name VARCHAR(30)," +
                        "source VARCHAR(30)," +
                        "feed_shortcode VARCHAR(30)," +
                        "link VARCHAR(250)," +
                        "link_text VARCHAR(30)," +
                        "link_share VARCHAR(30)," +
                        "duration VARCHAR(30)," +
                        "image_available VARCHAR(30)," +
                        "image_small VARCHAR(250)," +
                        "image_medium VARCHAR(250)," +
                        "image_large VARCHAR(250)," +
                        "date_created VARCHAR(30) )";

        Log.e("ERROR", CREATE_Table_SAVED_FEED_CONTENT_ITEM);

        db.execSQL(CREATE_Table_SAVED_FEED_CONTENT_ITEM);
        // Index names share one namespace across the database, so these names cannot be reused for
        // an index on another table.
        db.execSQL("CREATE INDEX video_id ON feed_item(video_id)");
        db.execSQL("CREATE INDEX saved_type ON feed_item(saved_type)");


        // is_purchased and is_added_to_menu hold the strings "true" or "false"; PurchasedAddons
        // matches is_purchased against the text "true".
        String CREATE_Table_ADDON =
                "CREATE TABLE addon (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "package_id VARCHAR(30)," +
                        "addon_type VARCHAR(30)," +
                        "sku VARCHAR(30)," +
                        "category_shortcode VARCHAR(30)," +
                        "name VARCHAR(30)," +
                        "name_alt VARCHAR(30)," +
                        "description TEXT," +
                        "icon VARCHAR(250)," +
                        "icon_small VARCHAR(250)," +
                        "cover_img VARCHAR(250)," +
                        "is_purchased VARCHAR(5)," +
                        "is_added_to_menu VARCHAR(5)," +
                        "date_added_to_menu VARCHAR(30)," +
                        "date_updated VARCHAR(30)," +
                        "date_created VARCHAR(30) )";

        Log.e("ERROR", CREATE_Table_ADDON);

        db.execSQL(CREATE_Table_ADDON);


    }

    /**
     * Steps are cumulative. A version-8 file runs both blocks and gains feed, feed_item and addon,
     * while a version-9 file skips the first block and runs only the second.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("ERROR", "old version:" + oldVersion);

        // Files below 9 must not already contain feed or feed_item, because CREATE TABLE without
        // IF NOT EXISTS throws on an existing name.
        if (oldVersion < 9) {
            // This definition must match the one in onCreate, so that upgraded and fresh files end
            // with the same feed columns, view_count included.
            String create_Table_SAVED_FEED =
                    "CREATE TABLE feed (" +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "category_shortcode VARCHAR(30)," +
                            "category_name VARCHAR(30)," +
                            "shortcode VARCHAR(30)," +
                            "name VARCHAR(30)," +
                            "description TEXT," +
                            "thumbnail VARCHAR(250)," +
                            "cover_img VARCHAR(250)," +
                            "rank VARCHAR(30)," +
                            "rating VARCHAR(30)," +
                            "follower_count VARCHAR(30)," +
                            "view_count INTEGER DEFAULT 0," +
                            "is_followed VARCHAR(5)," +
                            "date_updated VARCHAR(30)," +
                            "date_viewed VARCHAR(30)," +
                            "date_created VARCHAR(30) )";

            Log.e("ERROR", create_Table_SAVED_FEED);

            db.execSQL(create_Table_SAVED_FEED);

            // As in onCreate, the indexes are created after the table.
            String CREATE_Table_SAVED_FEED_CONTENT_ITEM =
                    "CREATE TABLE feed_item (" +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "video_id VARCHAR(30)," +
                            "saved_type VARCHAR(30)," +
                            "title TEXT," +
                            "content TEXT," +
                            "category_shortcode VARCHAR(30)," +
                            "category_name VARCHAR(30)," +
                            "source VARCHAR(30)," +
                            "feed_shortcode VARCHAR(30)," +
                            "link VARCHAR(250)," +
                            "link_text VARCHAR(30)," +
                            "link_share VARCHAR(30)," +
                            "duration VARCHAR(30)," +
                            "image_available VARCHAR(30)," +
                            "image_small VARCHAR(250)," +
                            "image_medium VARCHAR(250)," +
                            "image_large VARCHAR(250)," +
                            "date_created VARCHAR(30) )";

            Log.e("ERROR", CREATE_Table_SAVED_FEED_CONTENT_ITEM);

            db.execSQL(CREATE_Table_SAVED_FEED_CONTENT_ITEM);
            // These are the same index names as in onCreate, which keeps upgraded files identical
            // to fresh ones.
            db.execSQL("CREATE INDEX video_id ON feed_item(video_id)");
            db.execSQL("CREATE INDEX saved_type ON feed_item(saved_type)");
        }

        // Reached by every file below 10, including one that the block above has just brought up
        // from below 9.
        if (oldVersion < 10) {
            String CREATE_Table_ADDON =
                    "CREATE TABLE addon (" +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "package_id VARCHAR(30)," +
                            "addon_type VARCHAR(30)," +
                            "sku VARCHAR(30)," +
                            "category_shortcode VARCHAR(30)," +
                            "name VARCHAR(30)," +
                            "name_alt VARCHAR(30)," +
                            "description TEXT," +
                            "icon VARCHAR(250)," +
                            "icon_small VARCHAR(250)," +
                            "cover_img VARCHAR(250)," +
                            "is_purchased VARCHAR(5)," +
                            "is_added_to_menu VARCHAR(5)," +
                            "date_added_to_menu VARCHAR(30)," +
                            "date_updated VARCHAR(30)," +
                            "date_created VARCHAR(30) )";

            Log.e("ERROR", CREATE_Table_ADDON);

            // A feed table created above already has view_count
            if (oldVersion >= 9) {
                // For a version-9 file, feed exists without view_count. DEFAULT 0 gives existing
                // rows the same starting value as newly inserted ones.
                String update = "ALTER TABLE feed ADD COLUMN view_count INTEGER DEFAULT 0";
                db.execSQL(update);
            }

            // addon is new at version 10 for every older file, so it is created here without a
            // further check on oldVersion.
            db.execSQL(CREATE_Table_ADDON);
        }


    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrading from 11 to 10 passes oldVersion 11, which fails both checks in onUpgrade, so
        // the schema is left unchanged. Overriding this method also replaces the framework
        // default, which throws on a downgrade.
        onUpgrade(db, oldVersion, newVersion);
    }


}
