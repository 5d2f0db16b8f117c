/*
 * ViewPager with a switch that, when off, makes it ignore touches entirely.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setScanScroll(false)); pages then change only
 * from code.
 */
public class CustomViewPager extends ViewPager {
    /**
     * Starts on, so it swipes like a plain ViewPager.
     */
    private boolean scanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, it neither intercepts nor handles touches, so child views receive them while
        // the pager stays put; setCurrentItem still moves pages.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
