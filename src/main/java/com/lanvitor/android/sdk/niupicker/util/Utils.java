/*
 * Opens a web page through the app's router.
 */
package com.lanvitor.android.sdk.niupicker.util;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public final class Utils {
    private Utils() {
    }

    /** Opens the H5 page in the app's web container; with withData the page gets data as its data. */
    public static void openUrl(Context context, String url, boolean withData, Map<String, Object> data) {
        // The map carries "url", plus "data" when requested.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        // With withData true, data is put even when it is null.
        if (withData) {
            params.put("data", data);
        }
        // Routes to the "open" action of the "jarvisWebview" target via Router.start.
        Router.start(context, RouteIntent.createWithParams("jarvisWebview", "open", params));
    }
}
