/*
 * Finishes its host activity when the user drags across it in one set direction.
 * onInterceptTouchEvent records the down point and takes the gesture over once a move goes that
 * way; onTouchEvent then finishes the activity on release if the drag covered more than a third of
 * the width or height.
 */
package com.lanvitor.plugincenter.component_lib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Closes its activity when swiped in the set direction (a FROM_* value) over a third of its size.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * swiped matches exactly one value, so a combined value such as FROM_LEFT | FROM_TOP (5) falls
     * to the default, a left swipe.
     */
    public static final int FROM_LEFT = 1;
    public static final int FROM_RIGHT = 2;
    public static final int FROM_TOP = 4;
    public static final int FROM_BOTTOM = 8;

    private int mDirectionMode = FROM_LEFT;
    private float mDownX;
    private float mDownY;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirectionMode(int directionMode) {
        mDirectionMode = directionMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is recorded here, where every gesture passes first, before any child can
        // consume it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        // Any move with positive progress takes over, so even a 1 px rightward drag under
        // FROM_LEFT steals the gesture from the children.
        return ev.getAction() == MotionEvent.ACTION_MOVE && swiped(ev) > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a 900 px wide layout with the finger down at x 100, lifting at 450 gives 350/900 ≈
        // 0.39 and finishes the activity, while lifting at 350 gives 0.28 and does not.
        if (event.getAction() == MotionEvent.ACTION_UP && swiped(event) > 1f / 3) {
            Context context = getContext();
            // The view's context may wrap the activity, for example in a theme wrapper, so base
            // contexts are unwrapped until an Activity turns up.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        // Consuming every event keeps the rest of the gesture coming here, up to and including
        // ACTION_UP.
        return true;
    }

    /** How far the finger went in the set direction, as a part of the layout's size. */
    private float swiped(MotionEvent event) {
        // Each direction flips signs so that progress is positive that way: FROM_RIGHT negates dx,
        // so a leftward drag counts.
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        switch (mDirectionMode) {
            case FROM_RIGHT:
                return -dx / getWidth();
            case FROM_TOP:
                return dy / getHeight();
            case FROM_BOTTOM:
                return -dy / getHeight();
            // Covers FROM_LEFT and every unknown value.
            default:
                return dx / getWidth();
        }
    }
}
