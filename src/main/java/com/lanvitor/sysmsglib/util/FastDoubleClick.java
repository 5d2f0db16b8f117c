/*
 * Tells whether a click comes too soon after the previous one, using one clock shared by every
 * caller.
 */
package com.lanvitor.sysmsglib.util;

import android.os.SystemClock;

/**
 * Tells a second click within half a second of the last one.
 */
public class FastDoubleClick {

    private static final long INTERVAL_MS = 500;
    /**
     * Starting at -500 means the first click is never counted as fast, even at an uptime below
     * half a second.
     */
    private static long sLastClickTime = -INTERVAL_MS;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - sLastClickTime < INTERVAL_MS;
        // Every call is recorded, even a fast one, so clicks 400 ms apart keep counting as fast
        // for as long as they go on.
        sLastClickTime = now;
        return fast;
    }
}
