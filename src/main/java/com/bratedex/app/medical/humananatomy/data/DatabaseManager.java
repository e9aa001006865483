/*
 * One eagerly built singleton hands out a shared read-write SQLite handle to the file at
 * DatabaseConfig.dbPath, opening it on first use and reopening it after it has been closed.
 */
package com.bratedex.app.medical.humananatomy.data;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager
{
    private static final DatabaseManager instance = new DatabaseManager();
    SQLiteDatabase database = null;

    private DatabaseManager()
    {
    }

    public static DatabaseManager getInstance()
    {
        return instance;
    }

    /**
     * The file must already exist, because no create flag is passed. If opening fails, the error
     * is printed and the method returns null, or the earlier closed handle.
     */
    public synchronized SQLiteDatabase getDatabase()
    {
        try
        {
            if (database == null)
            {
                database = SQLiteDatabase.openDatabase(DatabaseConfig.dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            } else if (!database.isOpen())
            {
                database = SQLiteDatabase.openDatabase(DatabaseConfig.dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return database;
    }
}
