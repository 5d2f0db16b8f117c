/*
 * Helpers for download tests under Robolectric. startService creates and starts the library's
 * shared-process download service directly. await polls a condition while running the main looper.
 * png produces real PNG bytes for a mock server to send.
 */
package com.lanvitor.android.sdk;

import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the device does for FileDownloader: starts its download service (in the app's process, as
 * filedownloader.properties asks), which then connects to the library.
 */
public final class FileDownloaderHost {

    public static void startService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SharedMainProcessService.class);
        // create() runs first, then startCommand with flags 0 and start id 1, the same order a
        // real start goes through.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper, its clock going on with real time, until the condition holds (10 s at most). */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        // Each round advances the looper 20 ms and sleeps 20 ms of real time; 500 sleeps of 20 ms
        // make the 10 s limit.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** A real PNG of the given size, as a server would send it. */
    public static byte[] png(int width, int height) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Encoded with the JVM's ImageIO rather than Android's Bitmap, so the bytes come from a
        // real PNG encoder. The image is never drawn on, so it is all black.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
