/*
 * Wraps Glide image loads behind one shared instance. Each method starts a request tied to the
 * context's lifecycle and puts the result into the given view.
 */
package com.velvimex.socialdetection.cameras.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads inspection photos (local paths or URLs) into image views.
 */
public class GlideUtils {
    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    public void load(Context context, String path, ImageView imageView, int width, int height) {
        // override decodes the image at width x height pixels, which saves memory for thumbnails.
        Glide.with(context).load(path).apply(new RequestOptions().override(width, height)).into(imageView);
    }

    /** Fits the photo to the view's width. */
    public void loadWidth(Context context, String path, ImageView imageView, int width, int height) {
        // fitCenter scales the image inside width x height while keeping its aspect ratio.
        Glide.with(context).load(path).apply(new RequestOptions().override(width, height).fitCenter()).into(imageView);
    }

    public void loadCorners(Context context, String path, ImageView imageView) {
        // Rounds the decoded bitmap's corners with a radius of 8 pixels.
        Glide.with(context).load(path).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(imageView);
    }

    public void loadCorners(Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context).load(path).apply(RequestOptions.bitmapTransform(new RoundedCorners(8)).override(width, height)).into(imageView);
    }

    public void clearCache(Context context) {
        // Clears only the memory cache and leaves the disk cache. Glide expects this call on the
        // main thread.
        Glide.get(context).clearMemory();
    }
}
