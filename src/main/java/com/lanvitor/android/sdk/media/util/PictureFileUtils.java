/*
 * Chooses where a picture file goes and copies files byte for byte.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files of saved pictures. */
public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** The path of fileName in dir, creating dir (the app's pictures folder when dir is null). */
    public static String createDir(Context context, String fileName, String dir) {
        // Only the folder is made here; the returned absolute path names a file that this method
        // does not create.
        File folder = dir != null ? new File(dir) : context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return new File(folder, fileName).getAbsolutePath();
    }

    public static void copyFile(String from, String to) throws IOException {
        // try-with-resources closes both streams even when a read or write throws; an existing
        // target is overwritten, and any IOException reaches the caller.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }
}
