/*
 * Copies image and video files into the device's shared DCIM album so gallery apps can list them.
 * From Android 10 on, addToAlbum inserts a MediaStore row whose MIME type comes from the path's
 * extension, then streams the file's bytes into it, and deletes the row if the copy fails. Below
 * Android 10 it copies the file straight into DCIM on external storage and asks the media scanner
 * to index it. addMultiPicToAlbum first re-encodes each picture as a timestamped PNG beside the
 * source, sends that copy through addToAlbum as camera output, then deletes the copy. Files go to
 * DCIM/Camera when marked as camera output and to DCIM/DSC otherwise.
 */
package com.lanvitor.android.sdk.niushare.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class AlbumUtils {

    /**
     * Guesses a MIME type from the extension in the path: "/x/IMG_1.png" gives "png" and then
     * "image/png". It returns null when the path has no extension or the extension is unknown, and
     * on Android 10 and later addToAlbum then skips the file.
     */
    private static String getSupposablyMime(String urlString) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String extension = MimeTypeMap.getFileExtensionFromUrl(urlString);
        String mime = null;
        if (!TextUtils.isEmpty(extension)) {
            mime = mimeTypeMap.getMimeTypeFromExtension(extension);
        }

        return mime;
    }

    /**
     * Writes the bitmap as a full-quality PNG named IMG_ plus a millisecond timestamp, in the same
     * directory as imgPath, and returns its absolute path. Any exception, including a null bitmap
     * after a failed decode, is printed and gives null.
     */
    private static String saveBitmap(Context context, Bitmap bm, String imgPath) {
        try {
            File tempFile = new File(imgPath);
            String photoFilePath = "IMG_";
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);
            photoFilePath = photoFilePath + simpleDataFormat.format(date) + ".png";
            File file = new File(tempFile.getParent(), photoFilePath);

            FileOutputStream fout = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the path part of each URI is used, and entries with an empty path are skipped. The
     * intermediate PNG is deleted after addToAlbum returns; this works because both of its
     * branches have finished copying the bytes by then.
     */
    public static void addMultiPicToAlbum(Context context, List<Uri> imapathlist) {
        Bitmap temp;
        String temppicture;
        for (int index = 0; index < imapathlist.size(); index++) {
            temppicture = imapathlist.get(index).getPath();
            if (!TextUtils.isEmpty(temppicture)) {
                temp = NBSBitmapFactoryInstrumentation.decodeFile(temppicture);
                temppicture = saveBitmap(context, temp, temppicture);
                addToAlbum(context, temppicture, true);

                if (temppicture != null) {
                    new File(temppicture).delete();
                }
            }
        }
    }

    /**
     * android 10 及以后使用字节流拷贝到相册
     */
    public static void addToAlbum(Context context, String path) {
        // Treats the file as not from the camera, so it lands in DCIM/DSC.
        addToAlbum(context, path, false);
    }

    public static void addToAlbum(Context context, String imagePath, boolean isFromCamera) {
        if (imagePath == null) {
            return;
        }

        // Below Android 10, moveVideoToDCIM copies every file whatever its type. The MIME check
        // and the MediaStore insert below run only on Android 10 and later.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            moveVideoToDCIM(context,imagePath,isFromCamera);
            return ;
        }

        /* 获取文件名 */
        File file = new File(imagePath);
        String fileName = file.getName();
        // Strips only the last extension for the display name, so "a.b.png" becomes "a.b", while
        // TITLE keeps the full name.
        if (fileName.lastIndexOf(".") != -1) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }

        /* set the info */
        ContentValues values = new ContentValues();

        String mimeType = getSupposablyMime(imagePath);
        Uri url = null;
        if (mimeType != null && (mimeType.startsWith("image/"))) {
            /* 确定是图片 */
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.ImageColumns.TITLE, file.getName());


            if (isFromCamera) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + "Camera" + "/");
            } else {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + "DSC" + "/");
            }
            url = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        } else if (mimeType != null && mimeType.startsWith("video/")) {
            values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.Video.VideoColumns.TITLE, file.getName());

            if (isFromCamera) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + "Camera" + "/");
            } else {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + "DSC" + "/");
            }
            url = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }else {
            return ;
        }

        ContentResolver resolver = context.getContentResolver();
        // The row is created before any bytes are copied. If insert returns null, no output stream
        // is opened and nothing is written.
        Uri uri = resolver.insert(url, values);
        BufferedInputStream bis = null;
        OutputStream os = null;
        boolean failed = false;
        try {
            bis = new BufferedInputStream(new FileInputStream(imagePath));

            if (uri != null) {
                os = resolver.openOutputStream(uri);
            }

            if (os != null) {
                // Copies in 4096-byte chunks (1024 << 2).
                byte[] buffer = new byte[1024 << 2];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Marks the failure so the finally block removes the half-written row. This also
            // covers a source file that cannot be opened, since FileNotFoundException is an
            // IOException.
            failed = true;
        } finally {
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
            // The row is deleted only after both streams have been closed.
            if (failed && uri != null) {
                resolver.delete(uri, null, null);
            }
        }
    }


    /**
     * Used for images as well as videos below Android 10. It copies rather than moves, so the
     * source stays in place. The target directory is created if missing, and a file with the same
     * name is overwritten. The scan runs only after a successful copy, and its callback does
     * nothing.
     */
    private static void moveVideoToDCIM(Context context, String filePath, boolean isFromCamera){
        File file = new File(filePath);

        String folder = isFromCamera ? "Camera" : "DSC";
        File  destFileDir  = new File(Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + folder + File.separator);
        if(!destFileDir.exists()){
            destFileDir.mkdirs();
        }
        File destFile = new File(destFileDir,file.getName());
        boolean success = copyFile(file.getAbsolutePath() , destFile.getAbsolutePath());
        if(success){
            MediaScannerConnection.scanFile(context, new String[]{destFile.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        }
    }

    /**
     * Copies source to dest in 1024-byte chunks, replacing dest's contents. Returns true only when
     * every step completes, and false after printing any exception.
     */
    private static boolean copyFile(String source, String dest){
        try {
            FileInputStream fis = new FileInputStream(source);
            FileOutputStream out = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int len ;
            while ((len=fis.read(buffer))!=-1){
                out.write(buffer,0,len);
            }
            fis.close();
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false ;
    }

}
