/*
 * Offers one shared ImageLoader that loads a URL into an ImageView through Glide, showing a
 * placeholder until the image arrives and reporting to the given listener.
 */
package com.lanvitor.android.sdk.camera.plugin.result;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * How the result screens show the recognized picture; through Glide.
 */
public class CameraResultPlugin {

    public interface ImageLoader {
        void loadImage(Context context, ImageView imageView, String url, int placeholderRes, RequestListener<Drawable> listener);
    }

    private static final ImageLoader sImageLoader = new ImageLoader() {
        @Override
        public void loadImage(Context context, ImageView imageView, String url, int placeholderRes, RequestListener<Drawable> listener) {
            // Glide ties the request to the given context's lifecycle and puts the result into the
            // view.
            Glide.with(context).load(url).placeholder(placeholderRes).listener(listener).into(imageView);
        }
    };

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }
}
