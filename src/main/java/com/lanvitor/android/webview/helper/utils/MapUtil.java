/*
 * Null-tolerant readers for loosely typed payload maps. A null map or a missing key gives the
 * default, and numbers are accepted in whatever form the JSON parser produced.
 */
package com.lanvitor.android.webview.helper.utils;

import java.util.Map;

/**
 * Reads a bridge payload. Numbers may come as any Number or as their text.
 */
public class MapUtil {

    public static String optString(Map map, Object key, String defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value == null) {
            return defaultValue;
        }
        // A whole Double prints without its fraction, so 3.0 becomes "3", while 3.5 stays "3.5".
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    public static int optInt(Map map, Object key, int defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                // Text is parsed as a double and truncated, so "2.9" gives 2 and "abc" gives the
                // default.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static Map<Object, Object> optMap(Map map, Object key) {
        Object value = map == null ? null : map.get(key);
        // A missing key or a value that is not a map gives null.
        return value instanceof Map ? (Map<Object, Object>) value : null;
    }
}
