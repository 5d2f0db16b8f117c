/*
 * Gesture listener that reports a swipe that is mostly horizontal to an OnFlingListener and
 * ignores swipes that are short or mostly vertical.
 */
package com.lanvitor.android.marketing.chartletvideo.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a mainly horizontal fling into onLeft (towards the left) or onRight.
 */
public class ChartletGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
    private static final int MIN_DISTANCE = 50;
    private OnFlingListener mListener;

    public interface OnFlingListener {
        void onLeft();

        void onRight();
    }

    public void setOnFlingListener(OnFlingListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // GestureDetector reports a fling only when onDown returned true, so this claim is needed.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 can be null when the detector never saw the gesture's down event, and the gesture is
        // then ignored.
        if (mListener == null || e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        // Example: dx -80 with dy 30 passes both checks and calls onLeft; dx 40 is under the 50 px
        // minimum, and dx 60 with dy 90 is mostly vertical, so both are ignored.
        if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
            return false;
        }
        if (dx < 0) {
            mListener.onLeft();
        } else {
            mListener.onRight();
        }
        return true;
    }
}
