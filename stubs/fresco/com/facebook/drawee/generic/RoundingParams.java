// Stand-in for Fresco (see Fresco.java): corner rounding of a drawee view.
package com.facebook.drawee.generic;

public class RoundingParams {
    public enum RoundingMethod {
        OVERLAY_COLOR, BITMAP_ONLY
    }

    private float[] mCornersRadii;
    private int mOverlayColor;
    private RoundingMethod mRoundingMethod = RoundingMethod.BITMAP_ONLY;

    public RoundingParams setCornersRadius(float radius) {
        return setCornersRadii(radius, radius, radius, radius);
    }

    public RoundingParams setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return setCornersRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }

    public RoundingParams setCornersRadii(float[] radii) {
        mCornersRadii = radii.clone();
        return this;
    }

    public float[] getCornersRadii() {
        return mCornersRadii;
    }

    public RoundingParams setOverlayColor(int color) {
        mOverlayColor = color;
        mRoundingMethod = RoundingMethod.OVERLAY_COLOR;
        return this;
    }

    public int getOverlayColor() {
        return mOverlayColor;
    }

    public RoundingParams setRoundingMethod(RoundingMethod roundingMethod) {
        mRoundingMethod = roundingMethod;
        return this;
    }

    /**
     * Border width and color are dropped here, while Fresco keeps them and draws a border.
     */
    public RoundingParams setBorderWidth(float width) {
        return this;
    }

    public RoundingParams setBorderColor(int color) {
        return this;
    }

    public float getCornersRadius() {
        return mCornersRadii == null ? 0 : mCornersRadii[0];
    }
}
