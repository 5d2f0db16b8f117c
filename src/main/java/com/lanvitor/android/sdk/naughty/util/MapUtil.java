/*
 * Converts a Java map to a React Native WritableMap recursively, choosing the put method by each
 * value's runtime type.
 */
package com.lanvitor.android.sdk.naughty.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public class MapUtil {

    /**
     * Java map to a JS map: nested maps stay maps, numbers and booleans keep their type, other
     * values go as their text.
     */
    public static WritableMap toWritableMap(Map<String, Object> map) {
        WritableMap writableMap = Arguments.createMap();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A null value keeps its key and is sent as JS null.
            if (value == null) {
                writableMap.putNull(key);
            } else if (value instanceof Map) {
                writableMap.putMap(key, toWritableMap((Map<String, Object>) value));
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                writableMap.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                writableMap.putDouble(key, ((Number) value).doubleValue());
            } else {
                // Lists and any other objects are sent as their toString text, not as JS arrays.
                writableMap.putString(key, String.valueOf(value));
            }
        }
        return writableMap;
    }
}
