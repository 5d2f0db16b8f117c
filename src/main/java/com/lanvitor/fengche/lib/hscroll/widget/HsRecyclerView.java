/*
 * A RecyclerView that hands a move to normal scrolling only after the finger has traveled far
 * enough vertically from where it went down. Shorter moves are returned unhandled, whatever their
 * horizontal travel. The down position is kept in fields and cleared on up or cancel.
 */
package com.lanvitor.fengche.lib.hscroll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.util.DisplayUtils;

/**
 * 右边recyclerview的父容器，处理其滚动,防止竖直滚动
 */

public class HsRecyclerView extends RecyclerView {

    private float mVerticalSlop;
    private float mLastX;
    private float mLastY;

    public HsRecyclerView(Context context) {
        super(context);
        init();
    }

    public HsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HsRecyclerView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The threshold is DisplayUtils.dp2Px of 20, computed once per instance.
        mVerticalSlop = DisplayUtils.dp2Px(getContext(), 20);
    }

    private boolean isReach(float lastX, float lastY, float x, float y) {
        //竖直方向的变化
        float yDisplacement = Math.abs(y - lastY);

        //横向方向的变化
        float xDisplacement = Math.abs(x - lastX);

        // Only vertical travel decides the result.
        return yDisplacement >= mVerticalSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return super.onTouchEvent(event);

            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // The reference point is the down position, not the previous move, so distance
                // accumulates over the gesture. Example: with a 60 px threshold and a down at
                // y=100, a move to y=150 (50 px) returns false, while a move to y=161 goes to
                // super.
                if (!isReach(mLastX, mLastY, x, y))//如果达不到要滚动的条件,不滚动,返回false不移交
                    return false;
                return super.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastX = 0;
                mLastY = 0;
                return super.onTouchEvent(event);

            default:
                // Other actions, such as a second pointer going down, return false without
                // reaching RecyclerView.
                return false;
        }
    }
}
