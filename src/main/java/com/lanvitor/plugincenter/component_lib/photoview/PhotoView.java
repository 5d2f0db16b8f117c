/*
 * Shows an image fitted to the view that zooms on double tap and passes single taps to an
 * OnViewTapListener. Every touch goes to one GestureDetector, and its callbacks change the view's
 * own scale and pivot, not the image matrix.
 */
package com.lanvitor.plugincenter.component_lib.photoview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A photo fitted to the view; a double tap zooms it in or back, a single tap goes to the listener.
 */
public class PhotoView extends AppCompatImageView {
    private static final float ZOOM = 2.5f;
    private OnViewTapListener mTapListener;
    private final GestureDetector mDetector;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null) {
                    mTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1 counts as zoomed, so the next double tap always returns to 1.
                boolean zoomed = getScaleX() > 1f;
                // Scaling about the tapped point keeps that spot under the finger while the view
                // grows by ZOOM.
                setPivotX(e.getX());
                setPivotY(e.getY());
                setScaleX(zoomed ? 1f : ZOOM);
                setScaleY(zoomed ? 1f : ZOOM);
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }
}
