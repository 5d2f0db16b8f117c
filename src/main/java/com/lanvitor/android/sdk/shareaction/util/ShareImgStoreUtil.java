/*
 * Keeps thumbnail byte arrays in one process-wide LRU cache keyed by "Pre_" plus the image URL.
 * initImgStore must run first: it creates the single cache, sized in kilobytes at one eighth of
 * the app's memory class, and later calls keep the first size. The get and save methods use the
 * instance directly, so calling them before init throws NullPointerException.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.collection.LruCache;

/**
 * 缩略图字节数组的内存缓存
 */
public class ShareImgStoreUtil {
    private final static String THUMB_PRE = "Pre_";

    private static class ImgLruCache extends LruCache<String, byte[]> {
        private static volatile ImgLruCache INSTANCE = null;

        private static ImgLruCache initInstance(int maxSize) {
            if (null == INSTANCE) {
                synchronized (ImgLruCache.class) {
                    if (null == INSTANCE) {
                        INSTANCE = new ImgLruCache(maxSize);
                    }
                }
            }
            return INSTANCE;
        }

        private static ImgLruCache getINSTANCE(){
            return INSTANCE;
        }

        private ImgLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, byte[] value) {
            // Entries are weighed in whole kilobytes, so an array under 1024 bytes counts as 0 and
            // never pushes others out.
            return value.length / 1024;
        }
    }

    public static void initImgStore(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // For a memory class of 256 MB the budget is 1024 * 256 / 8 = 32768 KB, matching sizeOf's
        // kilobyte units.
        ImgLruCache.initInstance(1024 * am.getMemoryClass() / 8);
    }

    public static byte[] getThumbByteArray(String imgUrl){
        return ImgLruCache.getINSTANCE().get(THUMB_PRE + imgUrl);
    }

    public static void saveThumbByteArray(String imgUrl, byte[] thumbData) {
        if (thumbData == null) {
            Log.e("pureshareaction", "saveThumbByteArray: 缩略图为空，保存失败");
            return;
        }
        ImgLruCache.getINSTANCE().put(THUMB_PRE + imgUrl, thumbData);
    }
}
