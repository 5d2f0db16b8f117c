/*
 * Passes the connectivity check on to NetUtil and returns its answer unchanged.
 */
package com.lanvitor.mars.sdk.webview.util;

import android.content.Context;

public class SegmentUtil {

    /** True when the device has a connected network. */
    public static boolean checkNet(Context context) {
        return NetUtil.checkNet(context);
    }
}
