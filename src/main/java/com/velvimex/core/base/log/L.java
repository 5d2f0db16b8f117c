/*
 * Logs at info level under one tag, only when LogUtils.getShowLog() returns true.
 */
package com.velvimex.core.base.log;

import android.util.Log;

import com.velvimex.core.base.utils.LogUtils;

public class L {
    private static final String TAG = "velvimex";

    public static void i(String msg) {
        if (LogUtils.getShowLog()) {
            Log.i(TAG, msg);
        }
    }
}
