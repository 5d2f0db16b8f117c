package com.lanvitor.android.marketing.tangramui.image.carimage.zoomable;

import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * Keeps the zoom transform of a car image: pinch scales around the fingers' centre, a drag moves it.
 * Each change is reported to the listener.
 */
public class ZoomableController {

    public interface Listener {
        void onTransformChanged(Matrix transform);
    }

    private final Matrix mTransform = new Matrix();
    private boolean mScaleEnabled = true;
    private boolean mTranslationEnabled = true;
    private Listener mListener;

    private float mLastX;
    private float mLastY;
    private float mLastSpan;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setTranslationEnabled(boolean enabled) {
        mTranslationEnabled = enabled;
    }

    public Matrix getTransform() {
        return mTransform;
    }

    public void setTransform(Matrix transform) {
        mTransform.set(transform);
        notifyChanged();
    }

    public boolean onTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();
        boolean up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        float sumX = 0, sumY = 0;
        for (int i = 0; i < count; i++) {
            if (up && i == event.getActionIndex()) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        int used = up ? count - 1 : count;
        float x = sumX / used, y = sumY / used;
        float span = 0;
        for (int i = 0; i < count; i++) {
            if (up && i == event.getActionIndex()) continue;
            span += Math.hypot(event.getX(i) - x, event.getY(i) - y);
        }
        span /= used;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                boolean changed = false;
                if (mTranslationEnabled) {
                    mTransform.postTranslate(x - mLastX, y - mLastY);
                    changed = true;
                }
                if (mScaleEnabled && used > 1 && mLastSpan > 0) {
                    float scale = span / mLastSpan;
                    mTransform.postScale(scale, scale, x, y);
                    changed = true;
                }
                if (changed) notifyChanged();
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        mLastSpan = span;
        return true;
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onTransformChanged(mTransform);
        }
    }
}
