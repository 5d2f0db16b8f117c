/*
 * A HorizontalScrollView that filters its own drags and broadcasts its scroll offsets to other
 * views. A touch move reaches normal scrolling only once horizontal travel from the down point
 * meets a threshold. Every scroll change is cached and sent to listeners kept in a
 * ScrollViewObserver map keyed by int id, and toGoBack resends the cached position. setSize caps
 * the number of listeners and must be called before any listener can be added.
 */
package com.lanvitor.fengche.lib.hscroll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.lanvitor.fengche.lib.base.util.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 横竖滚动效果的容器
 */
public class HsScrollView extends HorizontalScrollView {

    /**
     * 横向开始滚动所需的最小移动距离
     */
    private float mHorSlop;
    private float mLastX;
    private float mLastY;

    /**
     * Last scroll values reported by onScrollChanged, resent by toGoBack.
     */
    private int mL;

    /**
     * Sets the cap that addOnScrollChangedListener checks against the current listener count.
     */
    public void setSize(int size) {
        mSize = size;
    }

    private int mT;
    private int mOldl;
    private int mOldt;
    /**
     * -1 means no cap has been set. The observer's size is never below 0, so no listener is
     * accepted until setSize raises the cap.
     */
    private int mSize = -1;

    public HsScrollView(Context context) {
        super(context);
        init();
    }

    public HsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HsScrollView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isReach(float lastX, float lastY, float x, float y) {
        //竖直方向的变化
        float yDisplacement = Math.abs(y - lastY);

        //横向方向的变化
        float xDisplacement = Math.abs(x - lastX);

        // Same check as HsRecyclerView's but on the other axis: only horizontal travel from the
        // down point is compared with mHorSlop.
        return xDisplacement >= mHorSlop;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //记录点下去时的x和y
                mLastX = ev.getX();
                mLastY = ev.getY();
                return super.onTouchEvent(ev);

            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // The distance is measured from the down position, so a slow drag is held back
                // until its total horizontal travel reaches the threshold.
                if (!isReach(mLastX, mLastY, x, y)) //如果达不到要滚动的条件,不滚动,返回false不移交
                    return false;
                return super.onTouchEvent(ev);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastX = 0;
                mLastY = 0;
                return super.onTouchEvent(ev);

            default:
                return false;
        }
    }

    private void init() {
        mHorSlop = DisplayUtils.dp2Px(getContext(), 20);
    }

    private ScrollViewObserver mScrollViewObserver = new ScrollViewObserver();

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mScrollViewObserver != null) {
            // Listeners are notified before the superclass handles the change, and the values are
            // cached for toGoBack.
            mScrollViewObserver.NotifyOnScrollChanged(l, t, oldl, oldt);
            mL = l;
            mT = t;
            mOldl = oldl;
            mOldt = oldt;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Before any scroll all cached values are 0, so listeners are sent to offset 0,0.
     */
    public void toGoBack() {
        if (mScrollViewObserver != null) {
            mScrollViewObserver.NotifyOnScrollChanged(mL, mT, mOldl, mOldt);
        }
    }

    public static class ScrollViewObserver {
        /**
         * Keyed by id, so adding with an existing id replaces the previous listener.
         */
        Map<Integer, OnScrollChangedListener> mMapListener = new HashMap<>();

        public void clear() {
            mMapListener.clear();
        }

        public int getSize() {
            return mMapListener.size();
        }

        public void addOnScrollChangedListener(int id, OnScrollChangedListener onScrollChangedListener) {
            mMapListener.put(id, onScrollChangedListener);
        }

        public OnScrollChangedListener getOnScrollChangedListener(int id) {
            return mMapListener.get(id);
        }

        public void removeOnScrollChangedListener(int id) {
            mMapListener.remove(id);
        }

        public void NotifyOnScrollChanged(
                int l,
                int t,
                int oldl,
                int oldt) {
            if (mMapListener == null || mMapListener.size() == 0) {
                return;
            }
            for (Integer key : mMapListener.keySet()) {
                // Null entries are skipped.
                if (mMapListener.get(key) != null) {
                    mMapListener.get(key).onScrollChanged(l, t, oldl, oldt);
                }
            }
        }

    }

    public void addOnScrollChangedListener(int id, OnScrollChangedListener onScrollChangedListener) {
        // A listener is stored only while the count is below mSize. Example: after setSize(3) with
        // three listeners stored, a new id is refused, and so is re-adding one of the stored ids,
        // since 3 > 3 fails.
        if (mSize > mScrollViewObserver.getSize()) {
            mScrollViewObserver.addOnScrollChangedListener(id, onScrollChangedListener);
        } else {
            return;
        }
    }

    public OnScrollChangedListener getOnScrollChangedListener(int id) {
        return mScrollViewObserver.getOnScrollChangedListener(id);
    }

    public void removeOnScrollChangedListener(int id) {
        mScrollViewObserver.removeOnScrollChangedListener(id);
    }

    /**
     * Clears the map but leaves mSize, so new listeners can be added again up to the same cap.
     */
    public void removeAllListener() {
        mScrollViewObserver.clear();
    }

    public interface OnScrollChangedListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }


}
