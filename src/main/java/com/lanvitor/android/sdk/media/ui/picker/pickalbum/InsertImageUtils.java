/*
 * Finds a picture's row in the media store by its file path and turns the row id into a content
 * uri. The first matching row wins, so for an id of 42 the result is the images uri with 42
 * appended.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The media store's content uri of a picture file; null when the store does not hold it. */
public class InsertImageUtils {

    public static Uri getImageContentUri(Context context, String path) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null)) {
            // No cursor or no matching row means the store does not hold the path, and null is
            // returned.
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        }
        return null;
    }
}
