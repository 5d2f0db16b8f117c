/*
 * Decodes image files off the main thread, shows them in ImageViews and keeps the results in a
 * memory cache. A load first checks the cache under the path plus the target width. On a miss it
 * queues a Task on a fixed pool whose queue orders tasks by a counter, so LIFO serves the latest
 * requests first. The worker decodes with a power-of-two sample size, caches the bitmap and posts
 * it to the main thread, where the view's tag decides whether it still wants this path.
 */
package com.lanvitor.fengche.lib.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Loads local images into ImageViews on a few threads, the newest request first (LIFO) or in order
 * (FIFO), keeping decoded bitmaps in a memory cache.
 */
public class ImageLoaderUtils {
    public enum Type {
        FIFO, LIFO
    }

    private static ImageLoaderUtils sInstance;

    private final ExecutorService mPool;
    private final Type mType;
    private final AtomicLong mOrder = new AtomicLong();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The limit is an eighth of the heap ceiling in bytes, and sizeOf counts bytes too, so the
     * units match: a 256 MB ceiling allows about 32 MB of bitmaps.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ImageLoaderUtils(int threadCount, Type type) {
        mType = type;
        // The priority queue only orders tasks that wait. While fewer than threadCount threads
        // exist, execute starts a thread with the new task directly, so the first tasks run at
        // once whatever their order.
        mPool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());
    }

    /**
     * The first call decides the thread count and order.
     */
    public static synchronized ImageLoaderUtils getInstance(int threadCount, Type type) {
        if (sInstance == null) {
            sInstance = new ImageLoaderUtils(threadCount, type);
        }
        return sInstance;
    }

    public void loadImage(String path, ImageView imageView) {
        load(path, imageView, imageView.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * Decodes at about a third of the screen's width, the size of a grid cell.
     */
    public void loadThumbnail(String path, ImageView imageView, Context context) {
        load(path, imageView, context.getResources().getDisplayMetrics().widthPixels / 3);
    }

    private void load(final String path, final ImageView imageView, final int targetWidth) {
        // The tag marks the path this view wants now. A recycled view gets a new tag, so a late
        // result for its old path is dropped on the main thread.
        imageView.setTag(path);
        // The width is part of the key because the same file is decoded at different sizes for the
        // full view and for the thumbnail.
        final String key = path + "#" + targetWidth;
        Bitmap cached = mCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        long order = mOrder.incrementAndGet();
        // LIFO negates the counter so newer requests rank lower: orders 1, 2, 3 become -1, -2, -3,
        // and the queue hands out -3 first.
        mPool.execute(new Task(mType == Type.LIFO ? -order : order) {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, targetWidth);
                // A file that cannot be decoded leaves the view as it was and caches nothing.
                if (bitmap == null) {
                    return;
                }
                mCache.put(key, bitmap);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, int targetWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the halved width still reaches the target. A 4000-pixel-wide
        // file with a 360 target goes 2, 4, 8 and stops because 4000 / 16 = 250 is below 360, so
        // it decodes at 500 wide. A target of 0 keeps the full size.
        while (targetWidth > 0 && options.outWidth / (sample * 2) >= targetWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private abstract static class Task implements Runnable, Comparable<Task> {
        private final long priority;

        Task(long priority) {
            this.priority = priority;
        }

        @Override
        public int compareTo(Task other) {
            // Smaller values leave the PriorityBlockingQueue first.
            return Long.compare(priority, other.priority);
        }
    }
}
