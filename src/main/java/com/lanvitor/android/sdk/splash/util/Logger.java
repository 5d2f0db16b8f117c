/*
 * Writes the splash SDK's debug lines to Android's log under the tag "SplashSDK".
 */
package com.lanvitor.android.sdk.splash.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "SplashSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
