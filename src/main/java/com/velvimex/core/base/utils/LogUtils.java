package com.velvimex.core.base.utils;

import android.util.Log;

public class LogUtils {
    private static boolean showLog = false;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static boolean getShowLog() {
        return showLog;
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            Log.d(tag, msg);
        }
    }
}
