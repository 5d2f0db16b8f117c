package com.lanvitor.android.marketing.tangramui.image.carimage.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee view with rounded corners whose image can be zoomed and moved by touch (see
 * ZoomableController). The transform is applied when drawing.
 */
public class ZoomableRoundDraweeView extends SimpleDraweeView {

    protected RoundingParams mRoundingParams = new RoundingParams();
    private final ZoomableController mZoomableController = new ZoomableController();
    private GestureDetector mTapGestureDetector;
    // While true (e.g. a long-press drag) touches do not zoom or move the image.
    private boolean mIsDialtoneEnabled;

    public ZoomableRoundDraweeView(Context context) {
        super(context);
        mZoomableController.setListener(new ZoomableController.Listener() {
            @Override
            public void onTransformChanged(Matrix transform) {
                ZoomableRoundDraweeView.this.onTransformChanged(transform);
            }
        });
    }

    public ZoomableController getZoomableController() {
        return mZoomableController;
    }

    public void setTransform(Matrix transform) {
        mZoomableController.setTransform(transform);
    }

    protected void onTransformChanged(Matrix transform) {
        invalidate();
    }

    public void setIsDialtoneEnabled(boolean enabled) {
        mIsDialtoneEnabled = enabled;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        mTapGestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTapGestureDetector != null) {
            mTapGestureDetector.onTouchEvent(event);
        }
        if (!mIsDialtoneEnabled) {
            mZoomableController.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mZoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void setRadius(int radius) {
        mRoundingParams.setCornersRadius(radius);
        getHierarchy().setRoundingParams(mRoundingParams);
    }

    public void setOverlayColor(String color) {
        mRoundingParams.setOverlayColor(Color.parseColor(color));
        getHierarchy().setRoundingParams(mRoundingParams);
    }

    public void setBackgroundColor(String color) {
        setOverlayColor(color);
        setBackgroundColor(Color.parseColor(color));
    }

    public void setBorderSize(int size) {
        mRoundingParams.setBorderWidth(size);
        getHierarchy().setRoundingParams(mRoundingParams);
    }

    public void setBorderColor(String color) {
        mRoundingParams.setBorderColor(Color.parseColor(color));
        getHierarchy().setRoundingParams(mRoundingParams);
    }
}
