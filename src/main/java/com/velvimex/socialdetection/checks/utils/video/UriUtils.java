package com.velvimex.socialdetection.checks.utils.video;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvimex.core.base.utils.CypAppUtils;

import java.io.File;

public class UriUtils {

    /**
     * The file behind a file: or media store uri, null if there is none.
     */
    public static File uri2File(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        try (Cursor cursor = CypAppUtils.getContext().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
