/*
 * Host hook for drawing a picture into an ImageView; BaseActivity falls back to Glide when none is
 * set.
 */
package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;
import android.widget.ImageView;

/** The host app's way of showing a picture (local path or url, with the user's token). */
public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String path, int thumbnailSize, String cookie);
}
