/*
 * A string-to-string map filled by chained calls; getInstance always returns a new, unshared map.
 */
package com.lanvitor.fengche.fcmnetwork.param;

import androidx.collection.ArrayMap;

/**
 * Header names and values, filled in a chain: MHeaderMap.getInstance().andValue(k, v)...
 */
public class MHeaderMap extends ArrayMap<String, String> {

    public static MHeaderMap getInstance() {
        return new MHeaderMap();
    }

    /**
     * put replaces any earlier value under the same key, and returning this lets calls chain.
     */
    public MHeaderMap andValue(String key, String value) {
        put(key, value);
        return this;
    }
}
