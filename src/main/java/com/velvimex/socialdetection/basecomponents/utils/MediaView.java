/*
 * Writes bitmaps to JPEG files, optionally downscaled by width, and deletes files, through one
 * shared instance.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saving and deleting the photo files of the camera screens.
 */
public class MediaView {
    private static final MediaView INSTANCE = new MediaView();

    public static MediaView getInstance() {
        return INSTANCE;
    }

    /**
     * Saves the bitmap as JPEG of the given quality, first scaled down to maxWidth when that is
     * positive and smaller; true when the file was written.
     */
    public boolean compressSaveBitmap(Bitmap bitmap, int quality, int maxWidth, String path) {
        if (bitmap == null) {
            return false;
        }
        Bitmap out = bitmap;
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            // The height is scaled by the same ratio: 4000x3000 with maxWidth 1000 becomes
            // 1000x750.
            out = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream stream = new FileOutputStream(file)) {
            // Returns what compress reports. An open or write failure gives false instead of
            // throwing.
            return out.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean delFile(File file) {
        // Returns false for null, for a missing file, and when the delete fails.
        return file != null && file.exists() && file.delete();
    }
}
