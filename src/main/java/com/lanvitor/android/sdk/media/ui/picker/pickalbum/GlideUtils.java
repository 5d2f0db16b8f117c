/*
 * Lazily created singleton wrapping Glide. load shows a fixed placeholder and error drawable with
 * fitCenter, and the cache helpers forward to Glide's disk, memory and trim calls.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.media.R;

public class GlideUtils {
    private static volatile GlideUtils instance;

    private GlideUtils() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock is taken only while the instance is still null.
     */
    public static GlideUtils getInstance(){
        if (instance==null){
            synchronized (GlideUtils.class){
                if (instance==null){
                    instance = new GlideUtils();
                }
                return instance;
            }
        }
        return instance;
    }

    public void load(Context context, String path, ImageView image){

        // Options are built anew on each call, so loads share no option state. The same drawable
        // shows while loading and on failure, and memory caching stays on.
        RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.biz_not_image_photo)
                .skipMemoryCache(false)
                .fitCenter()
                .error(R.drawable.biz_not_image_photo);

        Glide.with(context)
                .load(path)
                .apply(options)
                .into(image);
    }


    /**
     * Glide requires clearDiskCache off the main thread and clearMemory on it. So the disk part
     * goes to the thread pool, and the memory part runs on the caller's thread, which must be the
     * main one.
     */
    public void clearCache(final Context context){
        //清除磁盘缓存需要在子线程中执行
        ThreadPoolUtils.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                Glide.get(context).clearDiskCache();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        //清除内存缓存
        Glide.get(context).clearMemory();

    }

    //根据内存大小适配内存
    public void trimMemory(Context context,int level){
        Glide.get(context).trimMemory(level);
    }
}
