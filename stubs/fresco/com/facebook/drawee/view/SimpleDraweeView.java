// Stand-in for Fresco (see Fresco.java): an ImageView that shows what its controller loads.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    /**
     * Starts with FIT_XY, while Fresco's default is CENTER_CROP; rounding and overlay set on it
     * are never drawn.
     */
    private GenericDraweeHierarchy mHierarchy = new GenericDraweeHierarchy();
    private DraweeController mController;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return mHierarchy;
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        mHierarchy = hierarchy;
    }

    public void setImageURI(String uri) {
        setImageURI(uri == null ? null : Uri.parse(uri));
    }

    public DraweeController getController() {
        return mController;
    }

    /**
     * Loading starts at once, even before attachment, whereas Fresco's view starts its controller
     * on attach.
     */
    public void setController(DraweeController controller) {
        mController = controller;
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).load(this);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(new AbstractDraweeController(uri, null));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyScaleType();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScaleType();
    }

    // Places the image in the view as the hierarchy's scale type says.
    private void applyScaleType() {
        Drawable drawable = getDrawable();
        if (mHierarchy == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(mHierarchy.getActualImageScaleType().getTransform(new Matrix(), new Rect(0, 0, getWidth(), getHeight()),
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), 0.5f, 0.5f));
    }
}
