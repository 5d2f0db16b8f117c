/*
 * Turns text from the web layer into org.json values and falls back to the text itself whenever it
 * isn't a JSON object or array.
 */
package com.lanvitor.mars.sdk.webview.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

public class JsonUtil {

    /**
     * A JSON text as a JSONObject or JSONArray (any other text as it is); deep also turns the
     * string values that hold JSON objects or arrays into those.
     */
    public static Object stringToJson(String json, boolean deep) {
        if (json == null) {
            return null;
        }
        String text = json.trim();
        // Only text that opens with a brace or bracket is parsed, so "42" or "true" comes back as
        // the same string, untrimmed.
        if (!text.startsWith("{") && !text.startsWith("[")) {
            return json;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            return deep ? expand(value) : value;
        } catch (JSONException e) {
            // Any parse failure, including one met while expanding nested strings, yields the
            // original text and not a partial result.
            return json;
        }
    }

    /**
     * Walks the parsed tree in place and replaces each string leaf with stringToJson's result. For
     * example, {"a":"[1,2]"} ends with a holding a JSONArray, while {"b":"x"} keeps "x". Numbers
     * and booleans pass through unchanged.
     */
    private static Object expand(Object value) throws JSONException {
        if (value instanceof String) {
            return stringToJson((String) value, true);
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.put(key, expand(object.get(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                array.put(i, expand(array.get(i)));
            }
        }
        return value;
    }
}
