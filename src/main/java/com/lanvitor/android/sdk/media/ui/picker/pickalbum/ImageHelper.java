/*
 * Process-wide Glide loader bound to the application context, so its loads are not tied to an
 * activity's lifecycle. Every overload loads by URI string. The overloads that apply options share
 * one static centerCrop RequestOptions object created in getInstance, so getInstance must have run
 * before those loads.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.lanvitor.android.sdk.media.R;

public class ImageHelper {
    private Context mContext;
    private static ImageHelper instance;
    /**
     * Shared by every instance and overload. A placeholder set on it by one call stays set for
     * later calls that apply the same object.
     */
    private static RequestOptions options;

    public ImageHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Only the first caller's application context is kept. Contexts passed in later calls are ignored.
     */
    public static ImageHelper getInstance(Context context){
        if (instance == null){
            synchronized (ImageHelper.class){
                if (instance == null){
                    instance = new ImageHelper(context.getApplicationContext());
                    options = new RequestOptions().centerCrop();
                }
            }
        }
        return instance;
    }

    public void load(String uri, ImageView into, int resId){
        // A resId above 0 adds centerCrop and that placeholder to the shared options. A value of
        // 0, as BasicAlbumBigPageAdapter passes, loads with Glide defaults and leaves the shared
        // options untouched.
        if (resId > 0){
            options.centerCrop();
            options.placeholder(resId);
            Glide.with(mContext)
                    .load(uri)
                    .apply(options)
                    .into(into);
        }else{
            Glide.with(mContext)
                    .load(uri)
                    .into(into);
        }
    }

    public void load(String uri, ImageView into){
        Glide.with(mContext)
                .load(uri)
                .apply(options)
                .into(into);
    }

    public void load(String uri, final DrawableImageViewTarget drawableImageViewTarget){
        // Sets the loading placeholder on the shared options and loads into the given
        // DrawableImageViewTarget instead of an ImageView.
        options.placeholder(R.drawable.biz_loading_default_img);
        Glide.with(mContext)
                .load(uri)
                .apply(options)
                .into(drawableImageViewTarget);
    }

    public void load(String uri, final int imageMaxSize, final DrawableImageViewTarget drawableImageViewTarget){
        // Same steps as the overload above: the placeholder on the shared options, then a load
        // into the given target.
        options.placeholder(R.drawable.biz_loading_default_img);
        Glide.with(mContext)
                .load(uri)
                .apply(options)
                .into(drawableImageViewTarget);
    }

}
