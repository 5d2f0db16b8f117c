// Stand-in for Fresco (see Fresco.java): builds an ImageRequest.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.listener.BaseRequestListener;

public class ImageRequestBuilder {
    private final Uri mSourceUri;
    private BaseRequestListener mRequestListener;

    private ImageRequestBuilder(Uri sourceUri) {
        mSourceUri = sourceUri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    /** Bitmaps are shown as decoded. */
    public ImageRequestBuilder setRotationOptions(RotationOptions rotationOptions) {
        return this;
    }

    public ImageRequestBuilder setRequestListener(BaseRequestListener requestListener) {
        mRequestListener = requestListener;
        return this;
    }

    /** The stand-in decodes at full size into one cache. */
    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        return this;
    }

    /**
     * The cache choice is ignored in this stub, unlike Fresco, where SMALL stores the image in the
     * small-image disk cache.
     */
    public ImageRequestBuilder setCacheChoice(ImageRequest.CacheChoice cacheChoice) {
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(mSourceUri, mRequestListener);
    }
}
