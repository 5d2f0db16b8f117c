// Stand-in for Fresco (see Fresco.java): the pipeline's cache controls.
package com.facebook.imagepipeline.core;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.image.CloseableImage;

public class ImagePipeline {
    private final MemoryCache<CacheKey, CloseableImage> mBitmapMemoryCache;

    ImagePipeline(MemoryCache<CacheKey, CloseableImage> bitmapMemoryCache) {
        mBitmapMemoryCache = bitmapMemoryCache;
    }

    /**
     * Fresco also clears its encoded cache; here only bitmaps.
     */
    public void clearMemoryCaches() {
        mBitmapMemoryCache.clear();
    }
}
