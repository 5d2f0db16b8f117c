/*
 * Resolves a picked image's Uri to a file path.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtil {

    /**
     * The file path of a picked image: a file: uri's path, or the media store's DATA column.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        // A null uri and a failed or empty query both give null, so callers must check for null.
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor and skips close when the query returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
