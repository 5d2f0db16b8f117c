/*
 * Holds two shared runners: a cached thread pool for background work and a Handler on the main
 * looper for UI work. runOnUiThread runs the task at once when already on the main thread and
 * posts it otherwise. The delayed version always posts.
 */
package com.velvimex.socialdetection.checks.alivideo.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background thread or on the main thread.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The cached pool makes threads as needed and reuses idle ones. Nothing here ever shuts it
     * down.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public static void runOnSubThread(Runnable runnable) {
        WORKERS.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Running inline keeps the task in step with the caller's main-thread code, because
        // posting would defer it until the current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * Always posts, even from the main thread, because the delay has to pass through the Handler.
     */
    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
