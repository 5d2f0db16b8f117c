/*
 * Turns touch events on one view into either a tap or an upward swipe-to-dismiss. The helper is
 * set as the view's touch listener, and every event first goes to a gesture detector whose
 * single-tap handler reports a click only if the gesture has not already been marked as a swipe. A
 * down event records the starting raw Y and stops the parent from intercepting. Move events drag
 * the view upward only, and up or cancel either reports a dismiss or animates the view back to
 * zero translation. The tracking flag, swipe flag, start Y and velocity tracker carry state across
 * these phases and are reset on each down.
 */
package com.lanvitor.mars.inappNotify.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;

/**
 * 封装 GestureDetector 监听的点击事件以及 view 的上滑手势。
 */
public final class SwipeDismissTouchHelper implements View.OnTouchListener {
    public interface Callback {
        void onClick();
        void onSwipeDismiss();
    }

    private final View target;
    private final Callback callback;
    private final GestureDetectorCompat detector;

    private final int touchSlop;
    private final int minFlingVelocity;

    /**
     * True from a down event until the next up or cancel; move, up and cancel events are ignored
     * while it is false.
     */
    private boolean tracking;
    /**
     * Set once the vertical travel passes the touch slop, so a gesture that moved far enough is
     * never also reported as a click.
     */
    private boolean consumedAsSwipe;
    private float downY;
    /**
     * Obtained or cleared on down, then recycled and set to null on up or cancel.
     */
    private VelocityTracker velocityTracker;

    public SwipeDismissTouchHelper(View target, Callback callback) {
        this.target = target;
        this.callback = callback;

        Context context = target.getContext();
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        GestureDetector.SimpleOnGestureListener gestureListener =
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // The detector receives ACTION_UP before the switch in onTouch runs, so
                        // this flag still holds the value set by the preceding move events.
                        if (consumedAsSwipe) return false;
                        SwipeDismissTouchHelper.this.callback.onClick();
                        return true;
                    }
                };
        detector = new GestureDetectorCompat(context, gestureListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector is fed first and sees every event, including the down event that is
        // returned as consumed below.
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downY = event.getRawY();
                tracking = true;
                consumedAsSwipe = false;
                ViewGroup parent = (ViewGroup) target.getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the vertical drag while it is in
                    // progress.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                // Stops a running snap-back animation so it does not fight the new drag.
                target.animate().cancel();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!tracking) return false;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                // Raw screen Y is used because the view itself is translated, and view-relative
                // coordinates would shift with it.
                float deltaY = event.getRawY() - downY;
                if (Math.abs(deltaY) > touchSlop) {
                    consumedAsSwipe = true;
                }
                // Only upward travel moves the view: deltaY -40 sets translation to -40, while any
                // downward travel snaps it back to 0.
                if (deltaY < 0) {
                    target.setTranslationY(deltaY);
                } else if (target.getTranslationY() != 0f) {
                    target.setTranslationY(0f);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!tracking) return false;
                tracking = false;
                float deltaY = event.getRawY() - downY;
                float velocity = 0f;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // 1000 makes the velocity pixels per second, and upward motion gives a
                    // negative Y velocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocity = velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                boolean shouldDismiss = false;
                int height = target.getHeight();
                // Cancel never dismisses, and neither does net downward travel. With height 120, a
                // deltaY of -50 passes one third (40) and dismisses; -30 dismisses only if the
                // upward speed exceeds the system minimum fling velocity.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && deltaY < 0) {
                    shouldDismiss =
                            Math.abs(deltaY) > height / 3f || -velocity > minFlingVelocity;
                }

                target.animate().cancel();
                if (shouldDismiss) {
                    // The view keeps its current translation here; nothing in this class animates
                    // it away.
                    callback.onSwipeDismiss();
                } else {
                    target.animate()
                            .translationY(0f)
                            .setDuration(150)
                            .start();
                }
                return true;
            }
            default:
                return false;
        }
    }
}
