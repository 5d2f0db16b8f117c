package com.velvimex.socialdetection.basecomponents.utils;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log.
 */
public class LogComUtil {
    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into "null", so logging a null value does not throw.
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e("LogComUtil", String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
