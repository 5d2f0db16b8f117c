// Stand-in for Fresco (see Fresco.java): corner rounding of a drawee view.
package com.facebook.drawee.generic;

public class RoundingParams {
    private float mCornersRadius;

    public RoundingParams setCornersRadius(float radius) {
        mCornersRadius = radius;
        return this;
    }

    public float getCornersRadius() {
        return mCornersRadius;
    }
}
