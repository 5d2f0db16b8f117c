/*
 * Rejects a call that comes within 800 ms of the last accepted one, using one static timestamp
 * shared by every caller in the process.
 */
package com.lanvitor.android.sdk.media.util;

/** Tells a second call that follows the first too closely (a double tap). */
public final class DoubleUtils {
    private static final long TIME = 800;
    private static long lastClickTime;

    private DoubleUtils() {
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A rejected call does not move lastClickTime, so taps at t, t+500 and t+900 ms give
        // false, true, false.
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
