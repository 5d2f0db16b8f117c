// Stand-in for Fresco (see Fresco.java): builds a drawee hierarchy.
package com.facebook.drawee.generic;

import android.content.res.Resources;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchyBuilder {
    private ScalingUtils.ScaleType mScaleType = ScalingUtils.ScaleType.FIT_XY;

    /**
     * Resources are ignored, whereas Fresco reads default drawables from them.
     */
    public GenericDraweeHierarchyBuilder(Resources resources) {
    }

    public GenericDraweeHierarchyBuilder setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public GenericDraweeHierarchy build() {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy();
        hierarchy.setActualImageScaleType(mScaleType);
        return hierarchy;
    }
}
