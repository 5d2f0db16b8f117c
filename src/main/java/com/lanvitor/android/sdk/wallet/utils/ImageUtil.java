/*
 * Loads images from URLs into views through Glide, which ties each load to the view it is started
 * with.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageUtil {

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void load(ImageView view, String url, int placeholder) {
        // The same placeholder shows while loading and again when the load fails.
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    private ImageUtil() {
    }
}
