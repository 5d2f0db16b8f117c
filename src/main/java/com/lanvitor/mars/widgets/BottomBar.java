/*
 * Lays children side by side in equal shares and tracks the selected tab position. Tab clicks go
 * through onTabClick, which updates the highlights and tells the listener. Non-tab views share the
 * row but never enter mTabs, so positions count tabs only. The notch is a circle painted in onDraw
 * around a chosen view.
 */
package com.lanvitor.mars.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab bar. Tabs are numbered in the order they are added; views inserted with
 * insertNonTabView sit between them without a number. A notch can be cut around such a view.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    /**
     * Tabs are kept in position order. Child view indices can differ from these positions once
     * non-tab views are inserted.
     */
    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    /**
     * Starts at 0 with no tab highlighted, so a first setCurrentItem(0) takes the reselect path.
     * It highlights tab 0 and calls onTabReselected(0), not onTabSelected.
     */
    private int mCurrentPosition = 0;

    private final Paint mNotchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mNotchView;
    private float mNotchRadius;
    private float mNotchCenterY;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // LinearLayout skips onDraw unless this is cleared, and the notch is painted in onDraw.
        // Turning off child clipping lets a child draw past its own bounds.
        setWillNotDraw(false);
        setClipChildren(false);
        mNotchPaint.setColor(0xFFFFFFFF);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The position is the tab count before adding, so the first tab is 0 and inserted non-tab
        // views never shift it.
        tab.mTabPosition = mTabs.size();
        tab.setOnClickListener(v -> onTabClick(tab.getTabPosition()));
        mTabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    private void onTabClick(int position) {
        // Without a listener a click changes nothing, not even the highlight.
        if (mListener == null) {
            return;
        }
        if (mCurrentPosition == position) {
            mTabs.get(position).setSelected(true);
            mListener.onTabReselected(position);
        } else {
            // For example, from position 0 a click on tab 2 highlights tab 2 and clears tab 0,
            // then calls onTabUnselected(0) and after it onTabSelected(2, 0).
            int pre = mCurrentPosition;
            mCurrentPosition = position;
            mTabs.get(position).setSelected(true);
            if (pre >= 0 && pre < mTabs.size()) {
                mTabs.get(pre).setSelected(false);
                mListener.onTabUnselected(pre);
            }
            mListener.onTabSelected(position, pre);
        }
    }

    /**
     * Adds a view that is no tab at the given child index; tab positions stay as they are.
     */
    public void insertNonTabView(View view, int index) {
        // An index past the end appends. With tabs 0 and 1, index 1 puts the view between them,
        // and tab 1 keeps position 1.
        addView(view, Math.min(index, getChildCount()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Cuts a round notch of radius + offset into the bar's top around the view's circle.
     */
    public void enableNotch(View view, float circleRadius, float circleCenterY, float offset) {
        mNotchView = view;
        mNotchRadius = circleRadius + offset;
        mNotchCenterY = circleCenterY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before the children are drawn, so the circle sits behind them.
        if (mNotchView != null) {
            // getLeft and getTop are relative to the view's parent, so the circle lands on the
            // view when that parent is this bar. It is centred horizontally on the view and
            // circleCenterY below its top. A radius of 24 with offset 4 draws at 28.
            float cx = mNotchView.getLeft() + mNotchView.getWidth() / 2f;
            canvas.drawCircle(cx, mNotchView.getTop() + mNotchCenterY, mNotchRadius, mNotchPaint);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Selects a tab as a click on it does.
     */
    public void setCurrentItem(int position) {
        if (position >= 0 && position < mTabs.size()) {
            // performClick runs the same handler as a tap. An out-of-range position is ignored.
            mTabs.get(position).performClick();
        }
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    public BottomBarTab getItem(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getItemCount() {
        return mTabs.size();
    }

    /**
     * Shows no tab as selected; the position stays, so a click on that tab reselects it.
     */
    public void resetCurrentPosition() {
        for (BottomBarTab tab : mTabs) {
            tab.setSelected(false);
        }
    }
}
