// Stand-in for Fresco (see Fresco.java): how a drawee view draws its image.
package com.facebook.drawee.generic;

public class GenericDraweeHierarchy {
    private RoundingParams mRoundingParams;

    public void setRoundingParams(RoundingParams roundingParams) {
        mRoundingParams = roundingParams;
    }

    public RoundingParams getRoundingParams() {
        return mRoundingParams;
    }
}
