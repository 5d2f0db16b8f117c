// Stand-in for Fresco (see Fresco.java): what to load and who hears that it loaded.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.listener.BaseRequestListener;

public class ImageRequest {
    public enum CacheChoice {
        SMALL, DEFAULT
    }

    private final Uri mSourceUri;
    final BaseRequestListener mRequestListener;

    ImageRequest(Uri sourceUri, BaseRequestListener requestListener) {
        mSourceUri = sourceUri;
        mRequestListener = requestListener;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    public BaseRequestListener getRequestListener() {
        return mRequestListener;
    }
}
