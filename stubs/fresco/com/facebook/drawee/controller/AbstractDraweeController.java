// Stand-in for Fresco (see Fresco.java): loads a local (file://) image off the main thread and
// hands the bitmap to its view, the memory cache and its listeners on the main thread.
package com.facebook.drawee.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.FileNotFoundException;

public class AbstractDraweeController implements DraweeController {
    private final Uri mUri;
    private final ControllerListener mListener;

    private final ImageRequest mImageRequest;

    public AbstractDraweeController(Uri uri, ControllerListener listener) {
        this(uri, listener, null);
    }

    public AbstractDraweeController(Uri uri, ControllerListener listener, ImageRequest imageRequest) {
        mUri = uri;
        mListener = listener;
        mImageRequest = imageRequest;
    }

    /**
     * Fresco also calls onSubmit when a load starts; here only onFailure or onFinalImageSet is
     * heard, and the request listener only on success.
     */
    @SuppressWarnings("unchecked")
    public void load(final ImageView target) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String id = String.valueOf(mUri);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the URI's path is read as a local file, whatever its scheme, so a network
                // URI ends in onFailure, whereas Fresco would fetch it.
                final Bitmap bitmap = mUri == null ? null : BitmapFactory.decodeFile(mUri.getPath());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            if (mListener != null) {
                                mListener.onFailure(id, new FileNotFoundException("no image at " + mUri));
                            }
                            return;
                        }
                        target.setImageBitmap(bitmap);
                        ImagePipelineFactory.getInstance().getBitmapMemoryCache().cache(new SimpleCacheKey(id), new CloseableImage(bitmap));
                        if (mImageRequest != null && mImageRequest.getRequestListener() != null) {
                            mImageRequest.getRequestListener().onRequestSuccess(mImageRequest, id, false);
                        }
                        if (mListener != null) {
                            mListener.onFinalImageSet(id, new ImageInfo() {
                                @Override
                                public int getWidth() {
                                    return bitmap.getWidth();
                                }

                                @Override
                                public int getHeight() {
                                    return bitmap.getHeight();
                                }
                            }, null);
                        }
                    }
                });
            }
        }, "fresco-stand-in").start();
    }
}
