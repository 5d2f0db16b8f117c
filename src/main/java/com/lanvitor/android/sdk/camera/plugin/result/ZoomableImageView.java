/*
 * Scales the whole view, not just its drawable, while a pinch runs; the scale builds up across
 * gestures and is kept between 1 and 4.
 */
package com.lanvitor.android.sdk.camera.plugin.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The recognized picture on the result screens; two fingers zoom it between 1x and 4x.
 */
public class ZoomableImageView extends AppCompatImageView {
    private final ScaleGestureDetector mDetector;
    private float mScale = 1f;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies in each step's factor and clamps, so 3.5 times 1.5 gives 5.25, kept
                // at 4, and 1.2 times 0.5 gives 0.6, kept at 1.
                mScale = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor()));
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps receiving the rest of each gesture.
        mDetector.onTouchEvent(event);
        return true;
    }
}
