/*
 * Turns the loosely typed vals into a string map and records it through MobStat.onEvent; an empty
 * or null typeId records nothing.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Route "DataEmbedding/open": records the event typeId with its vals, given as a JSON object
 * text or as a map.
 */
public final class DataEmbeddingRouter {

    public static void open(Context context, String typeId, Object vals) {
        if (TextUtils.isEmpty(typeId)) {
            return;
        }
        Map<String, String> kv = new HashMap<>();
        // Keys and values pass through String.valueOf, so a null becomes the text "null".
        if (vals instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) vals).entrySet()) {
                kv.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        } else if (vals != null) {
            try {
                // Anything else is parsed as JSON object text: {"a":1} gives a mapped to "1"; text
                // that is not a JSON object is kept whole under the key vals.
                JSONObject json = new JSONObject(vals.toString());
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    kv.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                kv.put("vals", vals.toString());
            }
        }
        // With no values the map passed on is null, so the event gets no vals field.
        MobStat.onEvent(typeId, kv.isEmpty() ? null : kv);
    }
}
