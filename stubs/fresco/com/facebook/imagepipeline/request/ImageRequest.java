// Stand-in for Fresco (see Fresco.java): one image to load, by URI.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {
    public enum CacheChoice {
        SMALL, DEFAULT
    }

    private final Uri mSourceUri;

    ImageRequest(Uri sourceUri) {
        mSourceUri = sourceUri;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }
}
