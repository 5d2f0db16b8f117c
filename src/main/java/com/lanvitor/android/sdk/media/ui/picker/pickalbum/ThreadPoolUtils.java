/*
 * Runs tasks on one shared cached pool, which starts threads as needed and reuses idle ones.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Worker threads of the album screens. */
public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
