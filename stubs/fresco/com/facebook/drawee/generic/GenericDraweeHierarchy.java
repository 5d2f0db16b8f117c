// Stand-in for Fresco (see Fresco.java): how a drawee view draws its image.
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private RoundingParams mRoundingParams;

    /**
     * Only stored; nothing draws it, whereas Fresco rounds the shown image.
     */
    public void setRoundingParams(RoundingParams roundingParams) {
        mRoundingParams = roundingParams;
    }

    private ScalingUtils.ScaleType mScaleType = ScalingUtils.ScaleType.FIT_XY;

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public ScalingUtils.ScaleType getActualImageScaleType() {
        return mScaleType;
    }

    public RoundingParams getRoundingParams() {
        return mRoundingParams;
    }

    private Drawable mOverlayImage;

    public void setOverlayImage(Drawable overlayImage) {
        mOverlayImage = overlayImage;
    }

    public Drawable getOverlayImage() {
        return mOverlayImage;
    }
}
