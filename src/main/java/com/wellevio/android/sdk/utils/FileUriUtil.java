/*
 * Turns a file or content Uri into a local filesystem path. For content Uris it reads the display
 * name from the provider, copies the stream into the app's external cache directory under that
 * name and returns the copy's path; file Uris and unknown schemes just use the Uri's path.
 * Variants taking fix append that suffix to the name or path. The class also carries MIME type
 * constants and a size formatter.
 */
package com.wellevio.android.sdk.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 获取真实的文件地址
 */
public class FileUriUtil {

    /**
     * A non-static inner class whose compile-time constants are still read statically, e.g.
     * FileUriUtil.MimeType.PDF.
     */
    public class MimeType {

        public static final String PDF = "application/pdf";

        /**
         * XLS holds two MIME types in one space-separated string.
         */
        public static final String XLS = "application/vnd.ms-excel application/x-excel";
        public static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

        public static final String DOC = "application/msword";
        public static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

        public static final String PPT = "application/vnd.ms-powerpoint";
        public static final String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";

    }

    /**
     * Returns "" when the managed query gives no cursor or no row, otherwise the path of the
     * copied file, which is null if copying failed.
     */
    public static String getFilePathFromContentUri(Activity context, Uri uri) {
        String filePath = "";
        String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        // managedQuery ties the cursor to the activity, which is why it is closed here only on
        // very old API levels.
        Cursor cursor = context.managedQuery(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return filePath;
        }
        if (!cursor.moveToFirst()) {
            return filePath;
        }
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String displayName = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));
        String path = getPathFromInputStreamUri(context, uri, displayName);
        try {
            int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
            // managed cursors are closed by the activity from API 14 on
            if (sdkVersion < 14) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("转换地址", "error:" + e);
        }
        return path;
    }

    public static String getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        switch (String.valueOf(uri.getScheme())) {
            case ContentResolver.SCHEME_CONTENT:
                path = getFilePathFromContentUri(context, uri);
                break;
            case ContentResolver.SCHEME_FILE:
            default:
                path = new File(uri.getPath()).getAbsolutePath();
                break;
        }
        return path;
    }

    /**
     * fix is appended after the path: a file Uri "/x/report" with fix ".pdf" gives
     * "/x/report.pdf"; for content Uris it is appended to the display name before copying.
     */
    public static String getFileFromUri(Context context, String fix, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        switch (String.valueOf(uri.getScheme())) {
            case ContentResolver.SCHEME_CONTENT:
                path = getFilePathFromContentUri(context, fix, uri);
                break;
            case ContentResolver.SCHEME_FILE:
            default:
                path = new File(uri.getPath() + fix).getAbsolutePath();
                break;
        }
        return path;
    }

    /**
     * Unlike the Activity overload, this one returns null when there is no cursor or row and
     * always closes the cursor itself.
     */
    private static String getFilePathFromContentUri(Context context, Uri uri) {
        String filePath = null;
        if (uri == null) {
            return filePath;
        }
        String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return filePath;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String displayName = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));
            filePath = getPathFromInputStreamUri(context, uri, displayName);
        }
        cursor.close();
        return filePath;
    }

    private static String getFilePathFromContentUri(Context context, String fix, Uri uri) {
        String filePath = null;
        if (uri == null) {
            return filePath;
        }
        String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return filePath;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String displayName = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));
            filePath = getPathFromInputStreamUri(context, uri, displayName + fix);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Only Uris with an authority are opened; otherwise null is returned. Any exception while
     * opening or copying is swallowed and also gives null, and the input stream is closed in
     * finally either way.
     */
    public static String getPathFromInputStreamUri(Context context, Uri uri, String displayName) {
        InputStream inputStream = null;
        String filePath = null;

        if (uri.getAuthority() != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                File file = createTemporalFileFrom(context, inputStream, displayName);
                // A null stream makes createTemporalFileFrom return null, so this line throws and
                // the catch leaves filePath null.
                filePath = file.getPath();

            } catch (Exception e) {

            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {

                }
            }
        }
        return filePath;
    }

    /**
     * Copies the stream in 8 KB chunks to the external cache directory; returns null without
     * writing when inputStream is null.
     */
    private static File createTemporalFileFrom(Context context, InputStream inputStream, String displayName) throws IOException {
        File targetFile = null;
        if (inputStream != null) {
            int read = -1;
            byte[] buffer = new byte[8 * 1024];
            // first open temp file
            String fileName = new File(displayName).getName();
            // Only the last name segment is kept, so "../x/a.pdf" becomes "a.pdf" and the copy
            // lands directly in the cache directory; an empty, "." or ".." name is rejected.
            if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                throw new IOException("Invalid file name: " + displayName);
            }
            targetFile = new File(context.getExternalCacheDir(), fileName);
            // An existing file of that name is deleted first, so two Uris with the same display
            // name overwrite each other's copy.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            OutputStream outputStream = new FileOutputStream(targetFile);
            // then read from data and write into file temp
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // return File
        return targetFile;
    }

    /**
     * 获取文件大小
     *
     * @param filePath
     */
    public static String wgetFileSize(String filePath) {

        File file = new File(filePath);

        long size = file.length();

        // Whole-number division rounds down: 1,572,864 bytes gives "1MB", 1,536 gives "1KB", 1,023
        // gives "1023B"; a missing file has length 0 and gives "0B".
        if (size >= (1024 * 1024)) {
            long mb = file.length() / (1024 * 1024);

            return mb + "MB";
        } else if (size >= 1024) {
            long kb = file.length() / (1024);
            return kb + "KB";
        }

        return size + "B";

    }
}
