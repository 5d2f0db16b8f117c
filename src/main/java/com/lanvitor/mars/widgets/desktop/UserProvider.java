/*
 * Exposes the current session user to other components through a content URI: a query on the user
 * path returns an empty cursor whose extras carry the serialized user, while inserts, updates and
 * deletes are rejected. The static UriMatcher decides which URIs query and getType accept.
 */
package com.lanvitor.mars.widgets.desktop;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.lanvitor.mars.App;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

public class UserProvider extends ContentProvider {

    private static final String TAG = "MyContentProvider";
    public static final String AUTHORITY = "com.lanvitor.mars.widgets.provider";
    public static final Uri USER_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/user");


    public static final String BUNDLE_KEY_USER = "BUNDLE_KEY_USER";

    private static final int USER = 1;

    /**
     * Only AUTHORITY plus the path user maps to USER; everything else matches NO_MATCH and makes
     * query and getType throw.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // 初始化 uriMatcher，当 match() 方法调用时返回对应的匹配码便于区分不同的请求码
        uriMatcher.addURI(AUTHORITY, "user", USER);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uriMatcher.match(uri) == USER) {
            return createCursor();
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor createCursor() {
        try {
            // Callers must handle a null cursor: it comes back until the app finishes initializing
            // and after any exception.
            if (!App.getInstance().isAppFinishedInit()) {
                return null;
            }
            // No columns or rows; the cursor exists only to carry the extras bundle.
            MatrixCursor cursor = new MatrixCursor(new String[]{});
            Bundle bundle = new Bundle();
            UserDAO user = AppSession.getInstance()
                    .getUser();
            // A null session user is stored as null under BUNDLE_KEY_USER.
            bundle.putSerializable(BUNDLE_KEY_USER,
                    user);
            cursor.setExtras(bundle);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        if (uriMatcher.match(uri) == USER) {
            return "vnd.android.cursor.dir/vnd.com.lanvitor.mars.widgets.provider.user";
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public boolean onCreate() {
        // No setup is needed here since the matcher is built statically and the user is read from
        // AppSession at query time.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
