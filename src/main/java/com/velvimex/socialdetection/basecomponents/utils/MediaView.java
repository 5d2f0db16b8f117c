package com.velvimex.socialdetection.basecomponents.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves and removes the photo files of the inspection screens.
 */
public class MediaView {
    private static final MediaView INSTANCE = new MediaView();

    public static MediaView getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the bitmap as a JPEG of the given quality; a positive maxKb lowers the quality in
     * steps of 10 until the file fits. False when there is no bitmap or the write fails.
     */
    public boolean compressSaveBitmap(Bitmap bitmap, int quality, int maxKb, String path) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxKb > 0 && bytes.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean delFile(File file) {
        return file != null && file.delete();
    }
}
