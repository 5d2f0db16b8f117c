/*
 * Loads a URL into an ImageView that the web layer supplies, using Glide.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;

/**
 * 加载图片,app需要提供相应的imageview给web
 */
public class LoadImageBridgeImpl implements LoadImageBridge {

    @Override
    public void loadImage(Context context, ImageView imageView, String url, String tag) {
        // The tag argument is not used; center-crop scales the image to fill the view.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    @Override
    public String nameOfBridge() {
        return "LoadImageBridge";
    }
}
