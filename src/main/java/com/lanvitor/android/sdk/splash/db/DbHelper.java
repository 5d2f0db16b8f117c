package com.lanvitor.android.sdk.splash.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvitor.android.sdk.splash.util.Logger;

/**
 * 数据库操作类
 */
public class DbHelper {
    private final SplashTimesDbHelper splashTimesDbHelper;

    private static DbHelper instance;

    private DbHelper(Context context) {
        splashTimesDbHelper = new SplashTimesDbHelper(context);
    }

    /**
     * Created on the first call and reused after that. Only the first caller's Context is kept;
     * Context arguments on later calls are ignored.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    /**
     * 读取id对应的showTimes
     *
     * @param splashId 开屏的id
     * @return showTimes的值 若发生异常或没有记录则返回0
     */
    public long queryShowTimes(int splashId) {
        long times = 0;
        try {


            SQLiteDatabase db = splashTimesDbHelper.getWritableDatabase();

// Define a projection that specifies which columns from the database
// you will actually use after this query.
            String[] splashIdProjection = {"splashId", "showTimes"};
            // splashId is declared TEXT, so the int id is compared as a quoted string, for example
            // splashId = '12'.
            String selection = "splashId = '" + splashId + "'";
// How you want the results sorted in the resulting Cursor
            String sortOrder =
                    "splashId DESC";

            Cursor cursor = db.query(
                    "IdTable",                     // The table to query
                    splashIdProjection,            // The columns to return
                    selection,                     // The columns for the WHERE clause
                    null,                          // The values for the WHERE clause
                    null,                          // don't group the rows
                    null,                          // don't filter by row groups
                    sortOrder                          // The sort order
            );
            // splashId is the primary key, so at most one row can match. Only the first row is
            // read.
            if (cursor.moveToNext()) {
                times = cursor.getLong(
                        cursor.getColumnIndex("showTimes"));
            }
            cursor.close();
        } catch (Exception e) {
            Logger.d("sqlite is error :" + e.getMessage());
            return times;
        }
        return times;
    }

    /**
     * 往已有的id对应的showTimes上增加次数
     *
     * @param splashId 开屏id
     * @param add      增加的次数
     * @return 是否执行成功
     */
    public boolean addShowTimes(int splashId, long add) {
        try {
            // The stored total is read, the add is summed in, and the result is written back: a
            // stored 3 plus an add of 1 writes 4. A failed read counts as 0, so the row is then
            // rewritten to just the add.
            long times = queryShowTimes(splashId);
            SQLiteDatabase db =
                splashTimesDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("splashId", splashId);
            values.put("showTimes", times + add);

            // REPLACE overwrites the existing row for this primary key. When the id is new, a row
            // is inserted instead.
            db.insertWithOnConflict("IdTable", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            values.clear();
            return true;

        } catch (Exception e) {
            Logger.d("sqlite is error :" + e.getMessage());
            return false;
        }
    }
}
