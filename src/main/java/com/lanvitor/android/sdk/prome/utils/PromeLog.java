/*
 * Writes info-level log lines under the fixed tag "Prome".
 */
package com.lanvitor.android.sdk.prome.utils;

import android.util.Log;

public class PromeLog {
    private static final String TAG = "Prome";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
