/*
 * Animates a FlickerView's alpha from 1 down to 0.3 and back, forever, with a reversing
 * ObjectAnimator; start cancels any earlier animator first, so only one runs per Flicker.
 */
package com.lanvitor.android.sdk.splash.widget.flickerview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Fades a view out and in again, over and over, until cancelled.
 */
public class Flicker {
    private long duration = 1000L;
    private ObjectAnimator animator;

    /**
     * Applies only to the next start; an animation already running keeps the duration it began
     * with.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start(FlickerView view) {
        cancel();
        animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f);
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
