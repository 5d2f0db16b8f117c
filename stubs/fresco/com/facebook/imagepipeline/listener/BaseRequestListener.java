// Stand-in for Fresco (see Fresco.java): hears that a request's image loaded.
package com.facebook.imagepipeline.listener;

import com.facebook.imagepipeline.request.ImageRequest;

public class BaseRequestListener {
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
    }
}
