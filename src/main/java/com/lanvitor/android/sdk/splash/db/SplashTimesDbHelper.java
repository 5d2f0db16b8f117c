/*
 * Opens the local splash.db SQLite store that DbHelper uses to read and replace per-splash display
 * counts in IdTable. splashId is the TEXT primary key, so inserting an existing id with conflict
 * replacement overwrites that row. Raising DATABASE_VERSION makes onUpgrade drop the table and
 * recreate it empty, which loses every stored count.
 */
package com.lanvitor.android.sdk.splash.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SplashTimesDbHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "splash.db";

    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE IdTable (splashId TEXT PRIMARY KEY ,showTimes LONG)";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS IdTable";

    public SplashTimesDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discard the data and start over
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
}
