/*
 * Turns a uri into a file path. File uris give their path directly; other uris are queried for the
 * media store DATA column, and the first row's value is returned.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The file path behind a uri (file:// or a media store row); null when there is none. */
public final class UriUtils {
    private UriUtils() {
    }

    public static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // A failed query, no cursor or no row all give null; try-with-resources closes the cursor
        // and skips a null one.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
