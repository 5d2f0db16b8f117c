/*
 * Moves saved pictures into the public DCIM/Camera folder under fresh timestamped names and asks
 * the media scanner to index them. A move is a plain rename. When the source is missing, storage
 * cannot be written, or the rename fails, the original file is kept and its path is scanned
 * instead.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 与图片存储的文件目录相关联的工具类
 */

public class PictureFileUtils {

    /**
     * Resolved once when the class loads, from the public DCIM directory.
     */
    public static final String DFC_PHOTO_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
            + "/Camera";

    public static File movePicToDfcPath(File oriFile) {
        // Leaves the file where it is when it does not exist or external storage is not writable.
        if (!oriFile.exists() || !Environment.getExternalStorageDirectory().canWrite()) {
            return oriFile;
        }
        File dfcDir = new File(DFC_PHOTO_PATH);
        if (!dfcDir.exists()) {
            dfcDir.mkdirs();
        }
        // 新建文件
        File destFile = new File(dfcDir, getPngFileName());
        // renameTo moves without copying, so it fails when source and target are on different
        // filesystems, and then the original is returned.
        boolean isSuccess = oriFile.renameTo(destFile);
        if (isSuccess) {
            // 更新修改时间
            destFile.setLastModified(System.currentTimeMillis());
            return destFile;
        }
        return oriFile;
    }

    public static void moveToDCIMAndScanFile(final Context context,
                                             List<Uri> uriList) {
        // The array matches the list size; a Uri with an empty path leaves its slot null.
        String[] paths = new String[uriList.size()];
        for (int i = 0; i < uriList.size(); i++) {
            Uri uri = uriList.get(i);
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                paths[i] = movePicToDfcPath(new File(path)).getAbsolutePath();
            }
        }
        // MediaScannerConnection类是用于媒体的扫描, 包括客户端的连接和回调,这个类用来与MediaScanner交互.
        // 用于扫描更新指定路径(s)对应的文件信息，如果需要更新完成事件回调，可以提供OnScanCompletedListener接口。
        MediaScannerConnection.scanFile(context, paths, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    // The completion callback does nothing, so callers are not told when scanning
                    // ends.
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    public static String getPngFileName() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmssSSS", Locale.CHINA);
        String fName = sdf.format(d);

        // The name is "IMG_" plus the time to the millisecond, "_", and the first five characters
        // of a random double with its dot removed. For example 0.73912 becomes "073912", giving
        // "07391". The extension is ".jpg".
        return fName + "_" + String.valueOf(new Random().nextDouble()).replace(".", "").substring(0, 5) + ".jpg";
    }
}
