package com.lanvitor.android.sdk.niupicker.util;

import android.content.Context;
import android.net.Uri;

import com.lanvitor.android.router.core.Router;

import java.util.Map;

public final class Utils {
    private Utils() {
    }

    /**
     * Opens a route url (an H5 page's route, say); with appendParams the entries of params go
     * along as its query parameters.
     */
    public static void openUrl(Context context, String url, boolean appendParams, Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (appendParams && params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Router.start(context, builder.build().toString());
    }
}
