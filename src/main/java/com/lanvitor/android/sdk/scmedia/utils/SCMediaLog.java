/*
 * Sends the media SDK's debug messages to Android's log under the caller's tag.
 */
package com.lanvitor.android.sdk.scmedia.utils;

import android.util.Log;

public class SCMediaLog {
    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
