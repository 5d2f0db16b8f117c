/*
 * Reads a value from a raw map as text, with a fallback.
 */
package com.lanvitor.android.jarvis.webview.util;

import java.util.Map;

public class MapUtil {

    /**
     * The value under key as text, or fallback when the map or the value is missing.
     */
    public static String optString(Map map, String key, String fallback) {
        if (map == null || map.get(key) == null) {
            return fallback;
        }
        // Non-string values become their text, e.g. Integer 3 gives "3" and Double 3.0 gives
        // "3.0"; a key present with a null value gets the fallback.
        return String.valueOf(map.get(key));
    }
}
