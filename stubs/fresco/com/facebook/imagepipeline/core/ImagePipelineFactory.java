// Stand-in for Fresco (see Fresco.java): the caches of the image pipeline. Images that the
// stand-in loads are local files, so the disk cache entry of a file:// URI is that file.
package com.facebook.imagepipeline.core;

import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.File;

public class ImagePipelineFactory {
    private static final ImagePipelineFactory sInstance = new ImagePipelineFactory();
    private final MemoryCache<CacheKey, CloseableImage> mBitmapMemoryCache = new MemoryCache<>();
    private final FileCache mMainFileCache = new FileCache();

    public static ImagePipelineFactory getInstance() {
        return sInstance;
    }

    public MemoryCache<CacheKey, CloseableImage> getBitmapMemoryCache() {
        return mBitmapMemoryCache;
    }

    public FileCache getMainFileCache() {
        return mMainFileCache;
    }

    /**
     * A new pipeline per call, unlike Fresco's single instance, though all share the one bitmap
     * cache.
     */
    public ImagePipeline getImagePipeline() {
        return new ImagePipeline(mBitmapMemoryCache);
    }

    public static class FileCache {
        /** The entry of a key, or null when nothing is cached under it. */
        public FileBinaryResource getResource(CacheKey key) {
            Uri uri = Uri.parse(key.getUriString());
            if (!"file".equals(uri.getScheme()) || uri.getPath() == null || !new File(uri.getPath()).exists()) {
                return null;
            }
            return new FileBinaryResource(new File(uri.getPath()));
        }
    }
}
