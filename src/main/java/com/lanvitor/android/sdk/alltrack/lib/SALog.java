/*
 * Sends debug lines and stack traces to the Android log only while debug is set. Otherwise both
 * methods do nothing, and printStackTrace also skips a null exception.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import android.util.Log;

/**
 * Log of the all-track SDK; quiet unless debug is on.
 */
public final class SALog {

    static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void printStackTrace(Exception e) {
        if (debug && e != null) {
            Log.e("AllTrack", "", e);
        }
    }
}
