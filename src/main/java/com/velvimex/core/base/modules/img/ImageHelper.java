/*
 * A lazily created singleton that uses Glide and the application context to load images from a
 * string source into an ImageView or a DrawableImageViewTarget. getInstance builds the shared
 * centre-cropped RequestOptions together with the instance. The load overloads apply those
 * options, and some first set a placeholder on them.
 */
package com.velvimex.core.base.modules.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.R;

public class ImageHelper {
    private static ImageHelper instance;
    private Context mContext;
    private static RequestOptions options;

    public ImageHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Double-checked locking: the first, unsynchronised test skips the lock once the instance
     * exists, and the second test stops two threads that both saw null from each creating an
     * instance.
     */
    public static ImageHelper getInstance() {
        if (instance == null) {
            synchronized (ImageHelper.class) {
                if (instance == null) {
                    instance = new ImageHelper(BaseApplication.getApplication());
                    options = new RequestOptions()
                            .centerCrop();
                }

            }
        }
        return instance;
    }

    public void load(String v, ImageView mImageView, int ImgFailRes) {
        // Resource ids are positive, so 0 or below means no placeholder was given, and the image
        // loads with Glide's defaults instead of the shared options.
        if (ImgFailRes > 0) {
            options.centerCrop();
            options.placeholder(ImgFailRes);
            Glide.with(mContext)
                    .load(v)
                    .apply(options)
                    .into(mImageView);
        } else {
            Glide.with(mContext)
                    .load(v)
                    .into(mImageView);
        }

    }

    public void load(String v, ImageView mImageView) {
        Glide.with(mContext)
                .load(v)
                .apply(options)
                .into(mImageView);
    }


    public void load(String v, DrawableImageViewTarget mGlideDrawableImageViewTarget) {
        // The placeholder here is always the default loading image, and the next overload sets the
        // same one.
        options.placeholder(R.mipmap.loading_default_img);
        Glide.with(mContext).load(v).apply(options).into(mGlideDrawableImageViewTarget);
    }

    public void load(String v, int ImgFailRes, DrawableImageViewTarget mGlideDrawableImageViewTarget) {
        options.placeholder(R.mipmap.loading_default_img);
        Glide.with(mContext).load(v).apply(options).into(mGlideDrawableImageViewTarget);
    }

}
