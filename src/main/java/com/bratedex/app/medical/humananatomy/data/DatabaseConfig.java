/*
 * Fixed locations and table names for the SQLite database, which lives in a hidden folder under
 * the external storage root, resolved once when the class loads.
 */
package com.bratedex.app.medical.humananatomy.data;

import android.os.Environment;

public class DatabaseConfig {
    public static final String externalDir = Environment.getExternalStorageDirectory()
            .toString();
    public static final String dbDir = externalDir + "/.TitanGroup/Medical/humananatomy/db/";
    public static final String dbPath = dbDir + "humananatomy";
    public static String detailTable = "detail";
    public static String catalogTable = "catalog";
    public static String flaggedTable = "detail";
    public static int modeFirst = 1;
    public static int modeSecond = 2;
}
