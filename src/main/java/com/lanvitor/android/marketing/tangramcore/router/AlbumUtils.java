/*
 * Publishes an image or video file into the shared DCIM/DSC album. addToAlbum picks a route by SDK
 * level. On Android 10 and later it inserts a MediaStore row under that relative path and streams
 * the file's bytes into the returned content Uri. On older releases moveVideoToDCIM copies the
 * file into external storage's DCIM/DSC folder with copyFile and then asks the media scanner to
 * index it. getSupposablyMime, derived from the path's extension, decides whether the file goes to
 * the image or the video collection, and files of any other type are not added.
 */
package com.lanvitor.android.marketing.tangramcore.router;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AlbumUtils {

    /**
     * 将图片或视频添加到系统相册（DCIM/DSC 目录）
     * 低于 Android 10 时复制文件并扫描，返回 false
     */
    public static boolean addToAlbum(Context context, String filePath) {

        if (filePath == null) {
            return false;
        }

        // Below API 29 (Q) MediaStore has no RELATIVE_PATH column, so the legacy file copy is used
        // instead, and whether that copy worked is not passed back to the caller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            moveVideoToDCIM(context, filePath);
            return false;
        }

        File mFile = new File(filePath);
        String name = mFile.getName();
        String fileName = name;
        // Only the last dot is cut, so "clip.v1.mp4" gives the display name "clip.v1" while TITLE
        // keeps the full "clip.v1.mp4"; a name with no dot is used whole.
        int postion = name.lastIndexOf(".");
        //去掉文件的后缀
        if (postion != -1) {
            fileName = name.substring(0, name.lastIndexOf("."));
        }

        ContentValues values = new ContentValues();
        Uri uri;
        String supposablyMime = getSupposablyMime(filePath);
        if (supposablyMime != null && supposablyMime.startsWith("image/")) {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, supposablyMime);
            values.put(MediaStore.Images.Media.TITLE, name);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/DSC/");
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (supposablyMime != null && supposablyMime.startsWith("video/")) {
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, supposablyMime);
            values.put(MediaStore.Video.Media.TITLE, name);
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/DSC/");
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            return false;
        }


        ContentResolver mContentResolver = context.getContentResolver();
        // The gallery entry is created first and then filled; if insert returns null, no output
        // stream is opened and no bytes are copied.
        Uri insertUri = mContentResolver.insert(uri, values);
        boolean isSuc = false;

        OutputStream os = null;
        BufferedInputStream bis = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(filePath));
            if (insertUri != null) {
                os = mContentResolver.openOutputStream(insertUri);
            }
            if (os != null) {
                // Copies in 4 KB chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1024 * 4];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
            }
            isSuc = true;
        } catch (IOException e) {
        } finally {
            // Both streams are closed in finally, so they are released whether or not the copy
            // threw; an error while closing is only printed.
            try {
                if (os != null) {
                    os.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuc;
    }

    /**
     * 将文件复制到系统DCIM目录并通知媒体库扫描
     *
     * @param filePath src filePath
     */
    private static void moveVideoToDCIM(Context context, String filePath) {
        File file = new File(filePath);

        // Builds <external storage>/DCIM/DSC/ and creates any missing folders. The copy keeps the
        // source file's name, so a file of that name already there is overwritten by
        // FileOutputStream.
        File path = new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "DSC" + File.separator);
        if (!path.exists()) {
            path.mkdirs();
        }
        File newFile = new File(path, file.getName());

        if (copyFile(file.getAbsolutePath(), newFile.getAbsolutePath())) {
            // The scan makes the copied file visible to gallery apps; the completion listener is
            // empty, so the method neither waits for nor reports the scan result.
            MediaScannerConnection.scanFile(context, new String[]{newFile.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }


    /**
     * Copies srcFile to detFile byte for byte with a 1 KB buffer. Returns true once every byte is
     * written, or false with a printed stack trace on any exception, such as a missing source
     * file.
     */
    private static boolean copyFile(String srcFile, String detFile) {
        try {
            FileInputStream fi = new FileInputStream(srcFile);
            FileOutputStream fo = new FileOutputStream(detFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int count = fi.read(buffer);
                if (count == -1) {
                    break;
                }
                fo.write(buffer, 0, count);
            }
            fi.close();
            fo.flush();
            fo.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * get the MimeType of the file at pathName
     *
     * @param pathName full path
     * @return MimeType
     */
    public static String getSupposablyMime(String pathName) {
        // getFileExtensionFromUrl treats the path as a URL and takes the text after the last dot
        // of its final segment, e.g. "/sdcard/a/b.jpg" gives "jpg" and then "image/jpeg". It can
        // return an empty extension for names it cannot parse, and then the result stays null.
        String type = null;
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(pathName);

        if (!TextUtils.isEmpty(fileExtension)) {
            type = singleton.getMimeTypeFromExtension(fileExtension);
        }

        return type;
    }
}
