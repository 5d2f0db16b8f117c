/*
 * One helper that turns a stored picture path into a Bitmap.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Small helpers of the camera plugins.
 */
public class CommonUtils {

    /** Decodes a file path or a file:// uri; null where nothing can be decoded. */
    public static Bitmap loadBitmap(String path) {
        if (path != null && path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        return BitmapFactory.decodeFile(path);
    }
}
