/*
 * SQLiteOpenHelper at schema version 1 that creates two tables on first open. It has thin helpers
 * to insert a row, delete rows by one column's value, and run raw SQL into a list of column-name
 * maps.
 */
package com.velvimex.socialdetection.businesscomponents.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The inspection SDK's local database (photo configuration per car).
 */
public class CYPDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "cyp_social_detection.db";

    private CYPDBHelper(Context context) {
        // Holding the application context keeps an Activity passed to create from being retained.
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    public static CYPDBHelper create(Context context) {
        return new CYPDBHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_check_photo_config (id INTEGER PRIMARY KEY AUTOINCREMENT, carId TEXT, dataBean TEXT)");
        // the marks placed on a photo (SignRemarksActivity)
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_remarksInfo (id INTEGER PRIMARY KEY AUTOINCREMENT, key_id TEXT, x_point TEXT, y_point TEXT, isEdit TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(ContentValues values, String table) {
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return getWritableDatabase().insert(table, null, values);
    }

    /**
     * Deletes the rows whose column whereParms["key"] equals whereParms["keyValue"].
     */
    public void delete(HashMap<String, String> whereParms, String table) throws FileNotFoundException {
        // The column name is joined into the where clause; only the value is bound as an argument.
        getWritableDatabase().delete(table, whereParms.get("key") + " = ?", new String[]{whereParms.get("keyValue")});
    }

    public ArrayList<HashMap<String, Object>> queryBySqlReturnArrayList(String sql) {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column is read as a string, and columns sharing a name overwrite each
                    // other in the map.
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        }
        // An empty result gives an empty list; the try block closes the cursor.
        return rows;
    }
}
