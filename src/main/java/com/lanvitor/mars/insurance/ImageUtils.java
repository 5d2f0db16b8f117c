/*
 * Saves a picture on a background thread and posts start, success or failure back to the main
 * thread through the listener. The thread takes either a ready Bitmap or a URL, which Picasso
 * loads synchronously. It tries MediaStore.insertImage first and falls back to writing a JPEG into
 * the shared Pictures folder and scanning it.
 */
package com.lanvitor.mars.insurance;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture into the phone's album.
 */
public class ImageUtils {

    public interface ISaveBitmapListener {
        void saveBtimapStart();

        void saveBtimapFail();

        void saveBtimapComplete();
    }

    /**
     * Saves on a thread of its own (a picture from a URL is loaded with Picasso first) and tells the
     * listener on the main thread.
     */
    public static class SaveBitmapToLocalThread extends Thread {
        private final Picasso picasso;
        private final Bitmap bitmap;
        private final String url;
        private final String fileName;
        private final ISaveBitmapListener listener;
        private final Context context;
        /**
         * Bound to the main looper, so listener calls reach the UI thread whichever thread started
         * the save.
         */
        private final Handler main = new Handler(Looper.getMainLooper());

        /** Saves a decoded picture. */
        public SaveBitmapToLocalThread(Picasso picasso, boolean isBitmap, Bitmap bitmap, String fileName, boolean isUrl,
                                       ISaveBitmapListener listener, Context context) {
            // Passes url as null, so run uses the given bitmap rather than loading one.
            this(bitmap, picasso, null, fileName, isUrl, listener, context);
        }

        /** Saves the picture at url. */
        public SaveBitmapToLocalThread(Bitmap bitmap, Picasso picasso, String url, String fileName, boolean isUrl,
                                       ISaveBitmapListener listener, Context context) {
            this.picasso = picasso;
            this.bitmap = bitmap;
            this.url = url;
            // An empty or null name becomes "IMG_" followed by the current time in epoch
            // milliseconds.
            this.fileName = TextUtils.isEmpty(fileName) ? "IMG_" + System.currentTimeMillis() : fileName;
            this.listener = listener;
            // Keeps the application context, so a running thread does not hold on to an Activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            // Posted rather than called directly, so on the main thread the listener always hears
            // start before the result posted through the same handler.
            main.post(listener::saveBtimapStart);
            boolean saved = false;
            try {
                // Picasso's get() loads synchronously, which works only because this runs off the
                // main thread.
                Bitmap picture = bitmap != null ? bitmap : picasso.load(url).get();
                // insertImage returns null when the media store does not take the image, and only
                // then does the short-circuit || try the direct file write.
                saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), picture, fileName, null) != null
                        || saveToPictures(picture);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Exactly one of complete or fail is posted on each run.
            main.post(saved ? listener::saveBtimapComplete : listener::saveBtimapFail);
        }

        /** Without a media store: a JPEG in the shared Pictures folder, announced to the media scanner. */
        private boolean saveToPictures(Bitmap picture) throws IOException {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // Appends ".jpg" to the name; an existing file with that name in Pictures is
            // overwritten.
            File file = new File(dir, fileName + ".jpg");
            // try-with-resources closes the stream even when compress fails or throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!picture.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return false;
                }
            }
            // Only a fully written file is announced; a failed compress returns false before this
            // and scans nothing.
            FileDownloadUtil.notifySystemLibMediaAdded(context, file);
            return true;
        }
    }
}
