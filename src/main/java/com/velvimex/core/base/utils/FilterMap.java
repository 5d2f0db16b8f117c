/*
 * Filters null keys and values in put.
 */
package com.velvimex.core.base.utils;

import java.util.HashMap;

/**
 * A HashMap that keeps no null key or value: such entries are not put.
 */
public class FilterMap<K, V> extends HashMap<K, V> {
    @Override
    public V put(K key, V value) {
        if (key == null || value == null) {
            // Returns null as if there were no earlier value, and an existing entry stays
            // unchanged: put("a", null) leaves "a" mapped to its old value.
            return null;
        }
        return super.put(key, value);
    }
}
