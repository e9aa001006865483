/*
 * Writes user flags and notes back into the shared database from DatabaseManager, with each method
 * running one update on the rows it selects. If no row matches its _id, nothing changes, and a
 * null database handle makes the call throw.
 */
package com.bratedex.app.medical.humananatomy.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class DetailUpdater {
    public static void resetFlags(){
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        ContentValues row = new ContentValues();
        row.put("flag", 0);
        // Clears the flag on every row flagged 1. flaggedTable names the same table as
        // detailTable, so this undoes setFlag.
        db.update(DatabaseConfig.flaggedTable, row, " flag " +  " = ? ", new String[]{"1"});
    }

    public static void setFlag(int itemId, boolean flagged){
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        ContentValues row = new ContentValues();
        int val = 0;
        if(flagged) {
            val = 1;
        }
        row.put("flag", val);
        db.update(DatabaseConfig.detailTable, row, "_id = " + itemId, null);
    }

    /**
     * The text is stored even when noted is false, so callers pass "" to clear it.
     */
    public static void saveNote(int itemId, boolean noted, String text){
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        ContentValues row = new ContentValues();
        int val = 0;
        if(noted) {
            val = 1;
        }
        row.put("isNoted", val);
        row.put("note", text);
        db.update(DatabaseConfig.detailTable, row, "_id = " + itemId, null);
    }

    public static void saveCatalogNote(int itemId, boolean noted, String text){
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        ContentValues row = new ContentValues();
        int val = 0;
        if(noted) {
            val = 1;
        }
        row.put("isNoted", val);
        row.put("note", text);
        db.update(DatabaseConfig.catalogTable, row, "_id = " + itemId, null);
    }
}
