/*
 * Checks photo and video files before use without loading them fully. Images are checked by
 * reading only their bounds, videos by asking MediaMetadataRetriever whether the file has a video
 * track.
 */
package com.velvimex.socialdetection.cameras.utils;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Checks that a photo or video file is whole before it is shown or uploaded.
 */
public class CheckImageUtils {

    /**
     * True for an existing file that decodes as an image.
     */
    public static boolean checkImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded leaves both sizes non-positive, so it returns false.
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * True for an existing, non-empty file that the media framework reads as a video.
     */
    public static boolean checkVideo(String path) {
        if (path == null || !new File(path).isFile() || new File(path).length() == 0) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // extractMetadata gives the string yes only for a file with a video track.
            return "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
        } catch (RuntimeException e) {
            return false;
        } finally {
            // release is guarded separately, so its failure cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
