/*
 * Wraps a router call so that any exception it throws is logged with its message and turned into a
 * null result.
 */
package com.lanvitor.android.jarvis.webview.bridge.util;

import android.content.Context;

import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

public class IntellijCallUtil {

    /**
     * Runs the route call; a route that is missing or fails is logged, not thrown.
     */
    public static Object safeIntellijCall(IntellijCall call, Context context) {
        try {
            return call.call(context);
        } catch (Exception e) {
            LogUtil.instance().e("IntellijCallUtil->safeIntellijCall", e.getMessage());
            // Callers cannot tell a failed call from one that returned null.
            return null;
        }
    }
}
