/*
 * Declares the PopWindowSDK log tag and a static d method whose body does nothing with the
 * message.
 */
package com.lanvitor.android.sdk.dfc.popwindow.utils;

public class LogUtils {
    private final static String TAG = "PopWindowSDK";

    public static void d(String msg) {
    }
}
