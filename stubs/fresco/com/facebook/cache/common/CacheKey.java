// Stand-in for Fresco (see Fresco.java): the key of a cached image.
package com.facebook.cache.common;

public interface CacheKey {
    String getUriString();
}
