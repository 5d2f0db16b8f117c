// Stand-in for Fresco (see Fresco.java): corner rounding of a drawee view.
package com.facebook.drawee.generic;

public class RoundingParams {
    private float mCornersRadius;

    public RoundingParams setCornersRadius(float radius) {
        mCornersRadius = radius;
        return this;
    }

    public RoundingParams setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mCornersRadius = topLeft;
        return this;
    }

    public RoundingParams setOverlayColor(int color) {
        return this;
    }

    public RoundingParams setBorderWidth(float width) {
        return this;
    }

    public RoundingParams setBorderColor(int color) {
        return this;
    }

    public float getCornersRadius() {
        return mCornersRadius;
    }
}
