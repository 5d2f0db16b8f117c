/*
 * Small static helpers for the debug screens: a JSON validity check and an HH:mm:ss formatter for
 * epoch-millisecond timestamps.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.common;

import android.text.TextUtils;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;

public class Util {

    public static boolean checkJson(String text) {
        // Null or empty text is rejected without parsing; otherwise any parse exception means
        // invalid.
        if (TextUtils.isEmpty(text)) return false;
        try {
            new JsonParser().parse(text);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static String formatTime(long timestamp) {
        // A new formatter is made per call, so no instance is shared between threads; the default
        // time zone applies.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(timestamp);
    }
}
