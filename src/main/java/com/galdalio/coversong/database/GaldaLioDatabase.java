/*
 * Opens the shared database with the base schema, adding no queries.
 */
package com.galdalio.coversong.database;

import android.content.Context;

public final class GaldaLioDatabase extends DatabaseHelper {

    public GaldaLioDatabase(Context context) {
        super(context);
    }
}
