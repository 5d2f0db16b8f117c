/*
 * Static file helpers around FileDownloader's utilities for naming, locating and deleting the
 * package file.
 */
package com.lanvitor.android.sdk.prome.utils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

public class FileUtils {

    /**
     * The MD5 of the URL, so that one package URL always maps to the same file.
     */
    public static String generateFileName(String url) {
        // Appends ".apk" to the library's name for this URL.
        return FileDownloadUtils.generateFileName(url) + ".apk";
    }

    public static String getDefaultSaveRootPath() {
        return FileDownloadUtils.getDefaultSaveRootPath();
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        // A missing file is a no-op, and a failed delete is silently ignored.
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }
}
