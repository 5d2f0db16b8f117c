/*
 * Copies the source file byte for byte to the destination on a new thread and reports through
 * CompressListener. onStart runs at once on the calling thread, and the final onProgress(100) plus
 * onSuccess, or onFail, are posted to the main looper.
 */
package com.velvimex.socialdetection.basecomponents.utils.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain stand-in for the video transcoder (a native media engine): the clip is copied to the
 * target as it is, without re-encoding, on a background thread; the listener hears back on the
 * main thread.
 */
public class VideoCompress {

    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread() {
            @Override
            public void run() {
                boolean copied;
                try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    // Copies in 64 KiB chunks until read returns -1 at end of file.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    copied = true;
                } catch (IOException e) {
                    copied = false;
                }
                final boolean ok = copied;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            // Progress is reported once, at 100, just before success.
                            listener.onProgress(100f);
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }.start();
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }
}
