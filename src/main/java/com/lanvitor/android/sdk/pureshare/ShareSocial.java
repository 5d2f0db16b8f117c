/*
 * Static access points that the panel uses to reach the host. They give the application context
 * from the SDK host info, a Retrofit host provider that is created on demand and can be replaced,
 * a Glide-backed image loader, and event reporting through BuryManager with no extra data.
 */
package com.lanvitor.android.sdk.pureshare;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvitor.android.sdk.pureshare.open.tool.BuryManager;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.sdkbase.Sdk;

/**
 * The panel's links to the host: its context, servers, image loading and analytics.
 */
public class ShareSocial {
    private static RetrofitFactory.HostProvider sHostProvider;
    private static ImageLoader sImageLoader = new ImageLoader() {
        @Override
        public void loadImage(Context context, ImageView imageView, String url) {
            Glide.with(context).load(url).into(imageView);
        }
    };

    public static Context getContext() {
        return Sdk.getHostInfo().getApplication();
    }

    public static RetrofitFactory.HostProvider getHostProvider() {
        // Created on the first call if none was set. Calling setHostProvider before that replaces
        // the default, and setting null brings the default back on the next call.
        if (sHostProvider == null) {
            sHostProvider = new RetrofitFactory.HostProvider();
        }
        return sHostProvider;
    }

    public static void setHostProvider(RetrofitFactory.HostProvider hostProvider) {
        sHostProvider = hostProvider;
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }

    static void onBury(String event) {
        BuryManager.bury(event, null);
    }

    public interface ImageLoader {
        void loadImage(Context context, ImageView imageView, String url);
    }
}
