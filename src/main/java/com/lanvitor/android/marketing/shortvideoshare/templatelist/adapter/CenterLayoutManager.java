/*
 * Lays items out horizontally, shrinking each child by how far its center sits from the list's
 * center, so the middle item looks largest. Before each horizontal scroll, every attached child is
 * scaled against its expected position after that scroll. A zero-distance scroll after layout
 * applies the scale without moving anything. Programmatic smooth scrolls use an inner scroller
 * that stops with the target's center on the list's center, not at an edge. The orientation helper
 * is cached in a field and built on first use.
 */
package com.lanvitor.android.marketing.shortvideoshare.templatelist.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call, so the target is centered rather than just brought
        // into view.
        CenterSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // With an empty adapter, the attached views are scrapped and no scaling runs.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // Pre-layout only measures for animations, so scaling it would be wasted work.
        if (state.isPreLayout()) {
            return;
        }
        if (state.getItemCount() == 0 || state.didStructureChange()) {
            // A zero dx moves nothing but runs the scaling loop, so items are sized correctly
            // right after a data change.
            scrollHorizontallyBy(0, recycler, state);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Scaling uses dx before the scroll is applied, so each child is sized for the
            // position it is about to reach.
            transformItem(view, calculateToCenterFraction(view, dx));
        }
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void transformItem(View item, float fraction) {
        //Math.abs(fraction)的值是1~0，也就是说距离中间越远，fraction越大，这样通过控制各种属性，就能实现出目标效果了。
        item.setPivotX(item.getWidth() / 2.0f);
        item.setPivotY(item.getHeight() / 2.0f);
        // Scale ranges from 1 at the exact center to 0.8 at a full item width or more away; for
        // example, fraction 0.5 gives 1 - 0.5 * 0.2 = 0.9.
        float f = 1 - Math.abs(fraction) * 0.2f;
        item.setScaleX(f);
        item.setScaleY(f);
    }

    /**
     * 计算占比 用于实现中间的视觉效果
     *
     * @return -1 - 1
     */
    private float calculateToCenterFraction(View view, float dx) {
        int d1 = calculateDistanceCenter(view, dx);
        // The distance is measured in item widths, then clamped: a 300-wide view 150 off center
        // gives 0.5, and 450 off gives 1.5, clamped to 1.
        float fraction = d1 * 1.0f / view.getWidth();
        return Math.max(-1f, Math.min(1f, fraction));
    }

    private int calculateDistanceCenter(View view, float dx) {
        OrientationHelper orientationHelper = getOrientationHelper();
        int center = (orientationHelper.getEndAfterPadding() - orientationHelper.getStartAfterPadding()) / 2
                + orientationHelper.getStartAfterPadding();
        // The child's center after the scroll is left + width/2 - dx. For example, left 100, width
        // 200, dx 0 and center 540 give 200 - 540 = -340.
        return (int) ((view.getWidth() / 2 - dx + view.getLeft()) - center);
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the offset from the view's center to the box's center; snapPreference is
            // ignored, so the target always lands centered.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }

    private OrientationHelper mHorizontalHelper;

    public OrientationHelper getOrientationHelper() {
        if (mHorizontalHelper == null) {
            // Always a horizontal helper, even if this manager was built with vertical
            // orientation.
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(this);
        }
        return mHorizontalHelper;
    }
}
