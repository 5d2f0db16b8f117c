// Stand-in for Fresco (see Fresco.java): a cache key made from a URI string.
package com.facebook.cache.common;

public class SimpleCacheKey implements CacheKey {
    private final String mKey;

    public SimpleCacheKey(String key) {
        mKey = key;
    }

    @Override
    public String getUriString() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && mKey.equals(((CacheKey) o).getUriString());
    }

    @Override
    public int hashCode() {
        return mKey.hashCode();
    }
}
