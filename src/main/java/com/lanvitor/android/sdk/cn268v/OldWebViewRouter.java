/*
 * Forwards a request to open a web view to the router target "webv_base" with action "open". It
 * passes the URL, display flags and data string, and hands any result map that comes back to the
 * callback registered under requestCode.
 */
package com.lanvitor.android.sdk.cn268v;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;

import java.util.Map;

public class OldWebViewRouter {

    public static void open(Context context, final int requestCode, String url, Integer isFullScreen, Boolean hideNavBar, String data) {
        IntellijCall.create("webv_base", "open")
                .put("url", url)
                .put("isFullScreen", isFullScreen)
                .put("hideNavBar", hideNavBar)
                .put("data", data)
                .call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        Router.invokeCallback(requestCode, map);
                    }
                });
    }

}
