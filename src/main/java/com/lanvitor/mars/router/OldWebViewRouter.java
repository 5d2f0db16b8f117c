/*
 * Forwards an open-page request, with url, full-screen, nav-bar and data values, to the webv_base
 * router module. Whatever result map that module returns is passed back to callbackId.
 */
package com.lanvitor.mars.router;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;

/**
 * 老H5容器打开页面
 */
public class OldWebViewRouter {
    public static void open(final Context context,
                            final int callbackId,
                            final String url,
                            Integer isFullScreen,
                            Boolean hideNavBar,
                            String data) {
        IntellijCall.create("webv_base", "open")
                .put("url", url)
                .put("isFullScreen", isFullScreen)
                .put("hideNavBar", hideNavBar)
                .put("data", data)
                .call(context, params -> Router.invokeCallback(callbackId, params));
    }
}
