// Stand-in for Fresco (see Fresco.java): decoded images kept in memory by key.
package com.facebook.imagepipeline.cache;

import com.facebook.common.references.CloseableReference;

import java.util.HashMap;
import java.util.Map;

public class MemoryCache<K, V> {
    /**
     * Never evicts, unlike Fresco's size-bounded memory cache.
     */
    private final Map<K, V> mEntries = new HashMap<>();

    public synchronized CloseableReference<V> cache(K key, V value) {
        mEntries.put(key, value);
        return CloseableReference.of(value);
    }

    public synchronized CloseableReference<V> get(K key) {
        V value = mEntries.get(key);
        return value == null ? null : CloseableReference.of(value);
    }

    public synchronized void clear() {
        mEntries.clear();
    }
}
