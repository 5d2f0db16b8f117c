/*
 * One shared instance writes info and error lines under a single tag.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.util.Log;

/**
 * The container's log, under the tag "JarvisWebview".
 */
public class LogUtil {
    private static final String TAG = "JarvisWebview";
    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil instance() {
        return INSTANCE;
    }

    public void i(String msg) {
        // String.valueOf logs a null message as "null" instead of passing null to Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public void e(String where, String msg) {
        Log.e(TAG, where + ": " + msg);
    }
}
