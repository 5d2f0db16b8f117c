/*
 * Copies a video into a "videoShare" folder under the public DCIM directory, giving the copy a
 * fresh time-stamped name. It then asks the media scanner to index the copy so it shows in the
 * gallery. The source file is left in place, and nothing is scanned if the copy fails.
 */
package com.lanvitor.support.marketvideo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {
    private static final String TAG = "FileUtils";
    /**
     * Resolved once, when the class loads.
     */
    public static final String PHOTO_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath() + "/videoShare";

    public static void moveVideoToDCIM (Context context, String videoPath) {
        File videoFile = new File(videoPath);
        File videoFileDir = new File(PHOTO_PATH);
        if(!videoFileDir.exists()) {
            videoFileDir.mkdirs();
        }
        final File videoFileDest = new File(videoFileDir, getVideoFileName());
        if (copyFile(videoFile.getAbsolutePath(), videoFileDest.getAbsolutePath())) {
            MediaScannerConnection.scanFile(context,
                    new String[] { videoFileDest.getAbsolutePath() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }

    /**
     * The pattern prints the literal "video" followed by the date and the time to the millisecond.
     * A random 0.73519 becomes "073519" and is cut to "07351", giving a name like
     * video_<date>_<time>_07351.mp4.
     */
    private static String getVideoFileName() {
        Date date = new Date(System.currentTimeMillis());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'video'_yyyyMMdd_HHmmssSSS", Locale.CHINA);
        return dateFormat.format(date) + "_" + String.valueOf(new Random().nextDouble())
                .replace(".", "").substring(0, 5) + ".mp4";
    }

    /**
     * Copies in 1 KB chunks. Any exception is printed and reported as false, which moveVideoToDCIM
     * treats as no copy.
     */
    private static boolean copyFile(String oldPath, String newPath) {
        try {
            int byteread;
            FileInputStream inStream = new FileInputStream(oldPath);
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.flush();
            fs.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
