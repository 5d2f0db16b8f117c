/*
 * An ImageView whose scaling is chosen by DisplayType, and which reports its current image matrix
 * and where the picture lies in view pixels.
 */
package com.lanvitor.takephoto.stick;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows a picture by a display type and tells where it stands in the view. */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        /** the picture at its own size, centred */
        NONE,
        /** the whole picture, as large as the view allows */
        FIT_TO_SCREEN
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayType(DisplayType type) {
        // FIT_CENTER scales the picture to fit while keeping its aspect ratio; CENTER keeps its
        // pixel size and crops it when it is larger than the view.
        setScaleType(type == DisplayType.FIT_TO_SCREEN ? ScaleType.FIT_CENTER : ScaleType.CENTER);
    }

    /** The matrix from the picture's pixels to the view's. */
    public Matrix getImageViewMatrix() {
        // Returns a copy, so changing the result doesn't move the picture.
        return new Matrix(getImageMatrix());
    }

    /** Where the picture stands in the view; null without a picture. */
    public RectF getBitmapRect() {
        if (getDrawable() == null) return null;
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        // For example, a 1000x500 picture fitted into a 500x500 view maps to the rectangle 0,125
        // to 500,375.
        getImageMatrix().mapRect(rect);
        return rect;
    }
}
