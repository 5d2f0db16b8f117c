/*
 * A horizontal or vertical linear layout manager whose smooth scrolling stops with the target item
 * centred in the list, not just brought into view. Ordinary layout and instant scrolls behave as
 * in LinearLayoutManager.
 */
package com.lanvitor.android.sdk.niushare.poster;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 把选中的item置于中央
 */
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


    //使用自定义的 CenterSmoothScroller 滚动到目标位置
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        CenterSmoothScroller linearSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        // Once the target view is found during the scroll, LinearSmoothScroller asks
        // calculateDtToFit for the final offset, so the override below decides where the item
        // stops.
        startSmoothScroll(linearSmoothScroller);
    }


    private  class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        //让 item 的中心对齐容器的中心
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Returns the shift that puts the item's midpoint on the box's midpoint and ignores
            // snapPreference. For example, box 0..1000 and item 700..900 give 500 - 800 = -300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
