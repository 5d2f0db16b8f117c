/*
 * Keeps one static header map for the whole process; registerMapValue merges into it, and
 * HeaderInterceptor reads it on every request.
 */
package com.lanvitor.fengche.fcnetwork;

import androidx.collection.ArrayMap;

import com.lanvitor.fengche.fcnetwork.param.HeaderMap;

/**
 * The process-wide headers that registerExtHeader adds to every request.
 */
class FCDefaultHeaderMap {
    private static final HeaderMap DEFAULT_MAP_HEADER = HeaderMap.getInstance();

    static HeaderMap getDefaultInstance() {
        return DEFAULT_MAP_HEADER;
    }

    static void registerMapValue(ArrayMap<String, String> extraHeaderMap) {
        // A null or empty map changes nothing; otherwise putAll overwrites existing keys, so the
        // last registration of a name wins.
        if (null == extraHeaderMap || extraHeaderMap.isEmpty()) {
            return;
        }
        DEFAULT_MAP_HEADER.putAll((java.util.Map<String, String>) extraHeaderMap);
    }
}
