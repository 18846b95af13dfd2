/*
 * Checks that GaldaLioDatabase upgrades an older database file to the version-10 schema when the
 * file is opened. The upgraded helper writes a raw file with a chosen user_version and optional
 * SQL, closes it, then reopens it through GaldaLioDatabase, so that class's upgrade path runs
 * against the prepared file. hasColumn reads column names without reading any rows, and
 * assertVersion10 holds the checks that both starting versions must pass.
 */
package com.galdalio.coversong;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdalio.coversong.database.GaldaLioDatabase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseTest extends AppTestBase {

    private static final String OLD_FEED = "CREATE TABLE feed (id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " shortcode VARCHAR(30), name VARCHAR(30), is_followed VARCHAR(5), date_viewed VARCHAR(30))";

    /**
     * Deleting first clears any file left by an earlier call, so the file holds only the given
     * statements. mkdirs is needed because opening by File does not create the directory. The
     * version is set before close, so the helper sees an older file and picks an upgrade branch.
     */
    private static SQLiteDatabase upgraded(int version, String... sql) {
        Context c = RuntimeEnvironment.getApplication();
        c.deleteDatabase("GaldaLio.db");
        c.getDatabasePath("GaldaLio.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(c.getDatabasePath("GaldaLio.db"), null);
        for (String s : sql) old.execSQL(s);
        old.setVersion(version);
        old.close();
        return new GaldaLioDatabase(c).getWritableDatabase();
    }

    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        // LIMIT 0 returns no rows but keeps the column names, so this also works on an empty
        // table. A table that does not exist makes rawQuery throw rather than return false.
        Cursor c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        boolean has = Arrays.asList(c.getColumnNames()).contains(column);
        c.close();
        return has;
    }

    private static void assertVersion10(SQLiteDatabase db) {
        assertEquals(10, db.getVersion());
        assertTrue(hasColumn(db, "feed", "view_count"));
        assertTrue(hasColumn(db, "feed_item", "video_id"));
        assertTrue(hasColumn(db, "addon", "is_added_to_menu"));
    }

    @Test
    public void versions8And9UpgradeToVersion10Schema() {
        // Version 8 starts from an empty file, so the upgrade must create feed, feed_item and
        // addon itself.
        SQLiteDatabase db = upgraded(8);
        assertVersion10(db);
        db.close();
        // Version 9 starts with a feed table that has no view_count column and with one existing
        // row. That row must read 0 in the added column.
        db = upgraded(9, OLD_FEED, "CREATE TABLE feed_item (id INTEGER PRIMARY KEY AUTOINCREMENT, video_id VARCHAR(30))",
                "INSERT INTO feed (shortcode) VALUES ('pop-anna')");
        assertVersion10(db);
        Cursor c = db.rawQuery("SELECT view_count FROM feed WHERE shortcode = 'pop-anna'", null);
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        c.close();
        db.close();
    }
}
