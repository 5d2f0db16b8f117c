package com.velvimex.socialdetection.cameras.utils;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Photo checks before an upload. Only checkImage, which the upload code of part P20 calls, is
 * written here; the camera part (P21) owns the rest of this class.
 */
public class CheckImageUtils {

    /**
     * True for an existing file that decodes as an image.
     */
    public static boolean checkImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
