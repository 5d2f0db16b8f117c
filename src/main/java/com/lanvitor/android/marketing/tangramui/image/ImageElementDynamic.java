/*
 * Provides a Fresco drawee view that acts as a layout element, holding the view root and element
 * data it was built from. The constructor installs a FIT_XY hierarchy and one RoundingParams
 * instance that every radius, border and overlay setter changes in place. setImageURI either loads
 * the address plainly or, when a render callback is given, attaches a controller listener that
 * reports success or failure through post on the view's message queue. getGeneratedElementData
 * returns a one-item list holding a copy of the original data.
 */
package com.lanvitor.android.marketing.tangramui.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.RenderCallback;
import com.lanvitor.android.marketing.tangramcore.canvas.ViewElement;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.ArrayList;
import java.util.List;

public class ImageElementDynamic extends SimpleDraweeView implements ViewElement {

    private String mUrl;
    /**
     * Shared by all rounding setters, so their changes add up: for example, a radius set earlier
     * is still present when a border width is set later.
     */
    private RoundingParams roundingParams;
    private ElementData mData;
    private DynamicViewRoot mViewRoot;

    public ImageElementDynamic(Context context, DynamicViewRoot viewRoot, ElementData data) {
        super(context);
        mViewRoot = viewRoot;
        mData = data;
        init();
    }

    private void init() {
        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(getResources());
        GenericDraweeHierarchy roundingParamsHierarchy = builder
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        setHierarchy(roundingParamsHierarchy);

        // Created after the hierarchy is built, so the hierarchy has no rounding until one of the
        // radius, radii or border setters passes these params to it.
        roundingParams = new RoundingParams();
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType actualImageScaleType) {
        getHierarchy().setActualImageScaleType(actualImageScaleType);
    }

    public void setRadius(int radius) {
        // The radius is used as given, so callers such as the manager scale it to screen units
        // first.
        roundingParams.setCornersRadius(radius); // 设置圆角半径
        getHierarchy().setRoundingParams(roundingParams);
    }

    public void setOverlayColor(String color) {
        // Stores the color in the shared params without calling setRoundingParams, so it is pushed
        // to the hierarchy by the next radius, radii or border setter; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        roundingParams.setOverlayColor(Color.parseColor(color));
    }

    public void setRadii(float radiusTl, float radiusTr, float radiusBr, float radiusBl) {
        roundingParams.setCornersRadii(radiusTl, radiusTr, radiusBr, radiusBl);
        getHierarchy().setRoundingParams(roundingParams);
    }

    public void setBorderSize(int size) {
        roundingParams.setBorderWidth(size);
        getHierarchy().setRoundingParams(roundingParams);
    }

    public void setBorderColor(String color) {
        roundingParams.setBorderColor(Color.parseColor(color));
        getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * With a callback, builds a Fresco controller whose listener reports the outcome; with a null
     * callback, loads the address and sends no notification.
     */
    public void setImageURI(String url, RenderCallback renderCallback) {
        mUrl = url;
        if (renderCallback != null) {
            final RenderCallback callback = renderCallback;
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    // Posting runs the callback on the view's message queue rather than in the
                    // Fresco listener call.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.drawSucceed();
                            Log.d("tangram", "image onFinalImageSet");
                        }
                    });
                }

                @Override
                public void onFailure(String id, final Throwable throwable) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A failure caused by NullPointerException is reported through
                            // drawSucceed, so the render is not marked as failed; any other
                            // throwable sends its message to drawFailed.
                            if (throwable instanceof NullPointerException)
                                callback.drawSucceed();
                            else
                                callback.drawFailed(throwable.getMessage());
                        }
                    });
                }

                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onRelease(String id) {
                }
            };

            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(mUrl)
                    .build();
            setController(draweeController);
        } else {
            // Calls the one-argument SimpleDraweeView overload, not this method again, so it does
            // not recurse.
            setImageURI(mUrl);
        }
    }

    @Override
    public ElementData getOriginElementData() {
        return mData;
    }

    @Override
    public DynamicViewRoot getViewRoot() {
        return mViewRoot;
    }

    @Override
    public List<ElementData> getGeneratedElementData() {
        List<ElementData> list = new ArrayList<>(1);
        // Adds the result of ElementData.copy() rather than the stored instance.
        list.add(getOriginElementData().copy());
        return list;
    }

}
