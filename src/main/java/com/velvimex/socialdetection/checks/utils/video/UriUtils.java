package com.velvimex.socialdetection.checks.utils.video;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvimex.core.base.utils.CypAppUtils;

import java.io.File;
import java.util.List;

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
        Context context = CypAppUtils.getContext();
        if ((context.getPackageName() + ".fileProvider").equals(uri.getAuthority())) {
            // the app's own FileProvider: the first segment names a root of res/xml/velvimex_file_paths
            List<String> segments = uri.getPathSegments();
            String root = segments.isEmpty() ? "" : segments.get(0);
            File dir = "files".equals(root) ? context.getFilesDir()
                    : "cache".equals(root) ? context.getCacheDir()
                    : "external_files".equals(root) ? context.getExternalFilesDir(null)
                    : "external_cache".equals(root) ? context.getExternalCacheDir() : null;
            return dir == null ? null : new File(dir, uri.getPath().substring(root.length() + 2));
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
