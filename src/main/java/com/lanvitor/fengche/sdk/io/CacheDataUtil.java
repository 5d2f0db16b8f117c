/*
 * Keeps string pairs in a static, thread-safe map that lives as long as the process; nothing is
 * written to disk.
 */
package com.lanvitor.fengche.sdk.io;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the life of the process (e.g. a payment's result until the page reads
 * it).
 */
public class CacheDataUtil {
    private static final Map<String, String> MEMORY = new ConcurrentHashMap<>();

    public static void putMemoryData(String key, String value) {
        // ConcurrentHashMap refuses null values, so storing null deletes the key instead; a null
        // key still throws.
        if (value == null) {
            MEMORY.remove(key);
        } else {
            MEMORY.put(key, value);
        }
    }

    /**
     * The value, or defaultValue when none is kept.
     */
    public static String getMemoryData(String key, String defaultValue) {
        String value = MEMORY.get(key);
        return value == null ? defaultValue : value;
    }

    public static void removeMemoryData(String key) {
        MEMORY.remove(key);
    }

    public static void clearMemoryCache() {
        MEMORY.clear();
    }
}
