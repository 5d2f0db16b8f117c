/*
 * Reports a tracking event by starting the router's "DataEmbedding" target with action "open",
 * passing typeId and, only when vals is non-null and non-empty, those values serialized as one
 * JSON string under "vals".
 */
package com.lanvitor.lib.maket.copydialog.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class BuryUtils {
    public static void bury(Context context, String typeId) {
        BuryUtils.bury(context, typeId, null);
    }

    public static void bury(Context context, String typeId, Map<String, String> vals) {
        Map<String, Object> params = new HashMap<>();
        params.put("typeId", typeId);
        if (vals != null && !vals.isEmpty()) {
            params.put("vals", new Gson().toJson(vals));
        }
        Router.start(context, RouteIntent.createWithParams("DataEmbedding", "open", params));
    }
}
