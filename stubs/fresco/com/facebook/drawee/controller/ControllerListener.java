// Stand-in for Fresco (see Fresco.java): hears how an image load ends.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public interface ControllerListener<INFO> {
    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onIntermediateImageSet(String id, INFO imageInfo);

    void onIntermediateImageFailed(String id, Throwable throwable);

    void onFailure(String id, Throwable throwable);

    void onSubmit(String id, Object callerContext);

    void onRelease(String id);
}
