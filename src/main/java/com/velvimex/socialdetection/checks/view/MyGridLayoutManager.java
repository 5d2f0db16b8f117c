package com.velvimex.socialdetection.checks.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of a photo section inside a scrolling page: the grid itself does not scroll.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    private boolean scrollEnabled;

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
