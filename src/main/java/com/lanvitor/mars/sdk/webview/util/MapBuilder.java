/*
 * String-keyed ArrayMap whose and() puts an entry and returns the same map for chaining.
 */
package com.lanvitor.mars.sdk.webview.util;

import androidx.collection.ArrayMap;

public class MapBuilder<V> extends ArrayMap<String, V> {

    public MapBuilder<V> and(String key, V value) {
        put(key, value);
        return this;
    }
}
