/*
 * File helpers that remove a single file or a whole tree, and write a bitmap to disk as a PNG.
 */
package com.lanvitor.android.marketing.shortvideoshare.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void deleteDirectory(File dir) {
        // listFiles returns null for a plain file or an unreadable directory, so the same call
        // removes a single file, and a tree is emptied depth first because a directory is deleted
        // only once it is empty.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        dir.delete();
    }

    /** Writes the bitmap as dir/name.png; the path, or null when it can't be written. */
    public static String saveBitmap(Context context, String dir, Bitmap bitmap, String name) {
        File file = new File(dir, name + ".png");
        // Creates any missing directories on the path before the file is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored; the stream closes when the try
            // block ends.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
