/*
 * Offers one shared single-thread executor, so tasks posted to IO run one at a time in the order
 * they were submitted.
 */
package com.lanvitor.android.sdk.splash.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    /** Reads and writes of preferences, database and files, one after another. */
    public static final Executor IO = Executors.newSingleThreadExecutor();
}
