/*
 * Writes info-level log lines under the fixed SCMedia tag, or under the caller's own tag.
 */
package com.lanvitor.android.sdk.media.util;

import android.util.Log;

/** Debug log of the media SDK. */
public final class DebugUtil {
    private static final String TAG = "SCMedia";

    private DebugUtil() {
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
