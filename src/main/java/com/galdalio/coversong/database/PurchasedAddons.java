/*
 * Reads the package ids of add-ons marked as purchased, newest first, from the shared database.
 */
package com.galdalio.coversong.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class PurchasedAddons extends DatabaseHelper {

    public PurchasedAddons(Context context) {
        super(context);
    }

    /**
     * Returns an empty list when no addon row has is_purchased equal to the text "true". The index
     * i always equals the list size, so add(i, …) appends.
     */
    public final ArrayList getPurchasedPackageIds() {
        SQLiteDatabase db = getReadableDatabase();

        ArrayList<String> lst_addon = new ArrayList<>();

        Cursor cursor = db.query("addon", null,  "is_purchased = ? ", new String[]{"true"}, null, null, "date_created DESC");
        if(cursor.moveToFirst()){
            int i = 0 ;
            while (!cursor.isAfterLast()) {
                lst_addon.add(i, cursor.getString(cursor.getColumnIndexOrThrow("package_id")));
                i++ ;
                cursor.moveToNext();
            }
        }

        return lst_addon ;
    }

}
