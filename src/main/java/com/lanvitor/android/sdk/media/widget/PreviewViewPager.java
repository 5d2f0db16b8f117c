/*
 * Catches the IllegalArgumentException that ViewPager's intercept can raise during multi-touch
 * gestures and treats that event as not intercepted, so the touch stays with the child view.
 */
package com.lanvitor.android.sdk.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager of zoomable pictures: a pinch that ends outside the pager does not crash it. */
public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false; // pointer index out of range after a multi-touch gesture
        }
    }
}
