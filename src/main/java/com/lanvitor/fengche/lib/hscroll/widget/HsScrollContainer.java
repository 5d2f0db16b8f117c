/*
 * A row layout that takes every touch away from its children and then declines it, so the event
 * goes back up to the parent views.
 */
package com.lanvitor.fengche.lib.hscroll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A row's values: it takes no touch itself, so a drag over the rows reaches the list, which scrolls
 * all rows together through the header's HsScrollView.
 */
public class HsScrollContainer extends LinearLayout {

    public HsScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true means the child views never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
