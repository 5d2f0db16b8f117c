/*
 * ScrollView that tells an IonScrollChangedListener when controls should hide or show.
 * onScrollChanged sums movement in the direction that would flip the current state and fires
 * onHide or onShow once the sum passes HIDE_THRESHOLD. Reaching the top shows hidden controls
 * again.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWrapper extends ScrollView {

    /**
     * Pixels of movement that must build up before the state flips.
     */
    private static final int HIDE_THRESHOLD = 20;

    /**
     * Signed running sum, reset to zero after each threshold flip.
     */
    private int mScrolledDistance = 0;
    private boolean mControlsVisible = true;

    private IonScrollChangedListener mIonScrollChangedListener;

    public interface IonScrollChangedListener {

        void onHide();
        void onShow();

    }

    public ScrollViewWrapper(Context context) {
        super(context);
    }

    public ScrollViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // At the very top, hidden controls are shown without resetting the accumulated distance.
        if (t == 0){
            if (!mControlsVisible){
                if (mIonScrollChangedListener != null) {
                    mIonScrollChangedListener.onShow();
                }
                mControlsVisible = true;
            }

        }else if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
            // The threshold is checked before this event's delta is added. Example: scrolling down
            // 8 px per event while visible gives 8, 16, 24, so onHide fires on the fourth event.
            if (mIonScrollChangedListener != null) {
                mIonScrollChangedListener.onHide();
            }
            mControlsVisible = false;
            mScrolledDistance = 0;

        } else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
            if(mIonScrollChangedListener!=null) {
                mIonScrollChangedListener.onShow();
            }
            mControlsVisible = true;
            mScrolledDistance = 0;
        }

        // Adds the change t - oldt: downward changes while visible, upward changes while hidden.
        if((mControlsVisible && t - oldt>0) || (!mControlsVisible && t - oldt<0)) {
            mScrolledDistance += t - oldt;
        }

    }

    public void setOnScrollChangedListener(IonScrollChangedListener ionScrollChangedListener) {
        this.mIonScrollChangedListener = ionScrollChangedListener;
    }

}
