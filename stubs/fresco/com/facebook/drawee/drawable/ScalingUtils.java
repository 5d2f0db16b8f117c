// Stand-in for Fresco (see Fresco.java): how a drawee view scales its image.
package com.facebook.drawee.drawable;

import android.graphics.Matrix;
import android.graphics.Rect;

public class ScalingUtils {
    public interface ScaleType {
        ScaleType FIT_XY = new AbstractScaleType() {
            @Override
            public void getTransformImpl(Matrix outTransform, Rect parentRect, int childWidth, int childHeight,
                                         float focusX, float focusY, float scaleX, float scaleY) {
                outTransform.setScale(scaleX, scaleY);
                outTransform.postTranslate(parentRect.left, parentRect.top);
            }
        };
        ScaleType FIT_CENTER = new AbstractScaleType() {
            @Override
            public void getTransformImpl(Matrix outTransform, Rect parentRect, int childWidth, int childHeight,
                                         float focusX, float focusY, float scaleX, float scaleY) {
                float scale = Math.min(scaleX, scaleY);
                outTransform.setScale(scale, scale);
                outTransform.postTranslate(parentRect.left + (parentRect.width() - childWidth * scale) / 2f,
                        parentRect.top + (parentRect.height() - childHeight * scale) / 2f);
            }
        };
        ScaleType CENTER_CROP = new AbstractScaleType() {
            @Override
            public void getTransformImpl(Matrix outTransform, Rect parentRect, int childWidth, int childHeight,
                                         float focusX, float focusY, float scaleX, float scaleY) {
                float scale = Math.max(scaleX, scaleY);
                outTransform.setScale(scale, scale);
                outTransform.postTranslate(parentRect.left + (parentRect.width() - childWidth * scale) / 2f,
                        parentRect.top + (parentRect.height() - childHeight * scale) / 2f);
            }
        };

        Matrix getTransform(Matrix outTransform, Rect parentRect, int childWidth, int childHeight, float focusX, float focusY);
    }

    public abstract static class AbstractScaleType implements ScaleType {
        @Override
        public Matrix getTransform(Matrix outTransform, Rect parentRect, int childWidth, int childHeight, float focusX, float focusY) {
            float scaleX = (float) parentRect.width() / childWidth;
            float scaleY = (float) parentRect.height() / childHeight;
            getTransformImpl(outTransform, parentRect, childWidth, childHeight, focusX, focusY, scaleX, scaleY);
            return outTransform;
        }

        public abstract void getTransformImpl(Matrix outTransform, Rect parentRect, int childWidth, int childHeight,
                                              float focusX, float focusY, float scaleX, float scaleY);
    }
}
