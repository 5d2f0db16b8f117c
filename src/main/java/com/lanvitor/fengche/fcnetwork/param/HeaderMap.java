/*
 * A string-to-string map filled by chained calls; getInstance always returns a new, unshared map.
 */
package com.lanvitor.fengche.fcnetwork.param;

import androidx.collection.ArrayMap;

/**
 * Header names and values, filled in a chain: HeaderMap.getInstance().andValue(k, v)...
 */
public class HeaderMap extends ArrayMap<String, String> {

    public static HeaderMap getInstance() {
        return new HeaderMap();
    }

    /**
     * put replaces any earlier value under the same key, and returning this lets calls chain.
     */
    public HeaderMap andValue(String key, String value) {
        put(key, value);
        return this;
    }
}
