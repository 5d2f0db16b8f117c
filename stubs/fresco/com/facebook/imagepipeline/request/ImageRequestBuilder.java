// Stand-in for Fresco (see Fresco.java): builds an ImageRequest; size and cache hints are not used
// by the stand-in's decoder.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequestBuilder {
    private final Uri mSourceUri;

    private ImageRequestBuilder(Uri sourceUri) {
        mSourceUri = sourceUri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        return this;
    }

    public ImageRequestBuilder setCacheChoice(ImageRequest.CacheChoice cacheChoice) {
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(mSourceUri);
    }
}
