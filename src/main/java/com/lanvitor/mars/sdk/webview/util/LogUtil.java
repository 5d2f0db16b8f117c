/*
 * Forwards messages to android.util.Log at verbose, debug, warning, error and info level, but only
 * while WebViewConfig.isDEBUG() returns true. WebViewConfig's builder must therefore have run
 * build() before any method here is called.
 */
package com.lanvitor.mars.sdk.webview.util;

import android.util.Log;

public class LogUtil {
    /**
     * Tag used by every one-argument overload.
     */
    public static final String LOG_TAG = "Destiny";


    public static void v(String msg) {
        // The debug flag is read on each call, so a later build() with a different flag takes
        // effect at once.
        if (WebViewConfig.isDEBUG()) {
            Log.v(LOG_TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (WebViewConfig.isDEBUG()) {
            // Concatenating with an empty string turns a null message into the text "null" before
            // it reaches Log.
            Log.v(tag, "" + msg);
        }
    }

    public static void d(String msg) {
        if (WebViewConfig.isDEBUG()) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (WebViewConfig.isDEBUG()) {
            Log.d(tag, "" + msg);
        }
    }

    public static void w(String msg) {
        if (WebViewConfig.isDEBUG()) {
            Log.w(LOG_TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (WebViewConfig.isDEBUG()) {
            Log.w(tag, "" + msg);
        }
    }

    public static void e(String msg) {
        if (WebViewConfig.isDEBUG()) {
            Log.e(LOG_TAG, "" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (WebViewConfig.isDEBUG()) {
            Log.e(tag, "" + msg);
        }
    }

    public static void i(String msg) {
        if (WebViewConfig.isDEBUG()) {
            Log.i(LOG_TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (WebViewConfig.isDEBUG()) {
            Log.i(tag, msg);
        }
    }
}
