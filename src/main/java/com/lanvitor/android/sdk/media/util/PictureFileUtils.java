package com.lanvitor.android.sdk.media.util;

import android.content.Context;

import java.io.File;

/** Files of saved pictures. */
public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** The path of fileName in dir, creating dir (the app's pictures folder when dir is null). */
    public static String createDir(Context context, String fileName, String dir) {
        File folder = dir != null ? new File(dir) : context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return new File(folder, fileName).getAbsolutePath();
    }
}
