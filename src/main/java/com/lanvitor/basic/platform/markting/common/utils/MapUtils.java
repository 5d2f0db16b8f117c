/*
 * Type-checked map lookup: the default value's runtime class decides what counts as a match, so an
 * Integer default rejects a Long stored under the key.
 */
package com.lanvitor.basic.platform.markting.common.utils;

import java.util.Map;

public class MapUtils {

    /**
     * The value under key when it is of the default value's type, else the default.
     */
    public static <T> T get(Map<String, ?> map, String key, T defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value == null || !defaultValue.getClass().isInstance(value)) {
            return defaultValue;
        }
        return (T) value;
    }
}
