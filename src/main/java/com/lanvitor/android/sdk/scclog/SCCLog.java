/*
 * Writes one message to the Android log at a level chosen by a one-letter code. A null level drops
 * the message, and a null tag or message becomes empty. An optional timestamp is formatted as a
 * prefix, and any exception text is appended on its own line.
 */
package com.lanvitor.android.sdk.scclog;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SCCLog {
    public static void open(String level, String tag, String msg, String exceptionInfo, Long timestamp) {
        if (level == null) return;
        if (tag == null) tag = "";
        if (msg == null) msg = "";
        if (timestamp != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss.SSS: ", Locale.US);
            msg = format.format(timestamp) + msg;
        }

        if (exceptionInfo != null) {
            msg += "\nException: " + exceptionInfo;
        }

        switch (level) {
            case "d":
                Log.d(tag, msg);
                break;
            case "e":
                Log.e(tag, msg);
                break;
            case "f":
                Log.wtf(tag, msg);
                break;
            case "i":
                Log.i(tag, msg);
                break;
            case "v":
                Log.v(tag, msg);
                break;
            case "w":
                Log.w(tag, msg);
                break;
            // Unknown codes still log at debug level, with the code appended to the tag as
            // "tag@code" so it stays visible.
            default:
                Log.d(tag + "@" + level, msg);
                break;
        }
    }
}
