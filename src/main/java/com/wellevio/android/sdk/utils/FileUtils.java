/*
 * Manages files under the app-specific external directory "chehang": it creates timestamped JPEG
 * targets in its Pictures subfolder, saves bitmaps there, clears matching files from the
 * directory, removes video entries from the media store and builds Uris for sharing files with
 * other apps.
 */
package com.wellevio.android.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件操作工具类
 *
 */
public class FileUtils {
    public static final String APP_NAME = "multi_image";
    public static final String CAMERA_PATH = "/Pictures/";
    public static final String POSTFIX = ".JPEG";

    /**
     * 创建临时文件
     *
     * @return
     */
    public static File createTmpFile(Context context) {
        File cameraDirectory = context.getExternalFilesDir("/chehang");
        File outFile = new File(cameraDirectory.getAbsolutePath() + CAMERA_PATH);
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        // Names follow "multi_image_yyyyMMdd_HHmmss.JPEG", so two calls in the same second return
        // the same File.
        String fileName = APP_NAME + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        return new File(outFile, fileName + POSTFIX);
    }

    /**
     * 临时文件夹路径
     *
     * @param context
     * @return
     */
    public static String tempFilePath(Context context) {
        File cameraDirectory = context.getExternalFilesDir("/chehang");
        return cameraDirectory.getAbsolutePath();
    }

    /**
     * 保存图片
     *
     * @param context
     * @param mBitmap
     * @return
     */
    public static File saveFile(Context context, Bitmap mBitmap) {
        File savePath = createTmpFile(context);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savePath));
            // JPEG at quality 100; on failure the exception is printed and the File is still
            // returned, so callers may get a path that is empty or missing.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return savePath;
    }

    /**
     * 删除对应的文件
     *
     * @param context
     */
    public static void deleteTempFile(Context context) {
        // listFiles is not recursive: only regular files directly in the directory whose names
        // contain "multi_image_" are deleted, and a null listing (missing directory or I/O error)
        // deletes nothing.
        File[] files = new File(tempFilePath(context)).listFiles();
        if(files != null){
            for (File file : files) {
                if (file.isFile() && file.getName().contains("multi_image_")) {
                    file.delete();
                }
            }
        }
    }

    public static void deleteMediaFile(Context context, String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);

        if (file.exists()) {
            //如果是视频文件
            int result = context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "= ?", new String[]{filePath});
            if (result > 0) {
                file.delete();
            }
        }
    }

    public static Uri getFileUri(Context context, File file) {
        // support Version=>N
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This fixed authority must match a provider declared in the manifest; it differs from
            // the one ShowPdfactivity uses.
            return FileProvider.getUriForFile(context, "com.lanvitor.com.fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
