// Stand-in for Fresco (see Fresco.java): the cache key of a request is its URI.
package com.facebook.imagepipeline.cache;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.ImageRequest;

public class DefaultCacheKeyFactory {
    private static final DefaultCacheKeyFactory sInstance = new DefaultCacheKeyFactory();

    public static DefaultCacheKeyFactory getInstance() {
        return sInstance;
    }

    /**
     * Keys on the URI alone; Fresco's key also holds resize options.
     */
    public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
        return new SimpleCacheKey(String.valueOf(request.getSourceUri()));
    }
}
