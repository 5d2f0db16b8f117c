/*
 * Deletes single files and whole folder trees, resolving relative folder names against the app's
 * external files folder.
 */
package com.velvimex.socialdetection.basecomponents.utils.file;

import android.content.Context;

import java.io.File;

/**
 * Deleting the SDK's files and folders.
 */
public class FileUtils {
    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    public boolean delFile(File file) {
        // Only regular files are deleted: a folder, a missing file or null gives false.
        return file != null && file.isFile() && file.delete();
    }

    /**
     * Deletes the folder with all it holds: an absolute path, or one below the app's external
     * files folder.
     */
    public void delSDDir(String dir) {
        File folder = new File(dir);
        if (!folder.isAbsolute()) {
            // If external storage is unavailable, getExternalFilesDir returns null and the name is
            // then taken as given.
            folder = new File(context.getExternalFilesDir(null), dir);
        }
        delete(folder);
    }

    /**
     * Depth-first, because File.delete fails on a folder that is not yet empty. Failed deletes are
     * ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
