/*
 * Writes debug lines to logcat under one shared tag, so they can be filtered together.
 */
package com.lanvitor.android.sdk.proxy.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "ProxySDK";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
