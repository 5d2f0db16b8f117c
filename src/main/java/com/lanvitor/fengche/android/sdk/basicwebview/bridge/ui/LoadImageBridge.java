/*
 * The title bar component calls this with the lifecycle activity as context and a null tag, so
 * implementations must accept a null tag.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.content.Context;
import android.widget.ImageView;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

/** Loads the images of the title bar items and the more menu. */
public interface LoadImageBridge extends Bridge {
    void loadImage(Context context, ImageView imageView, String url, String tag);
}
