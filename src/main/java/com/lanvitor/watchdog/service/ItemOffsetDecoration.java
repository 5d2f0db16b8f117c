/*
 * Sets each cell's offsets from its adapter position and column, splitting the spacing across
 * neighbouring cells so that every gap ends up the same width.
 */
package com.lanvitor.watchdog.service;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: horizontal between columns, vertical between rows, and
 * around the grid too when includeEdge.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;
    private final boolean mIncludeEdge;

    public ItemOffsetDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Cells are taken to fill the columns left to right, one per span.
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // With 3 columns and spacing 30, the left/right offsets are 30/10, 20/20 and 10/30, so
            // each inner gap is 10+20 = 30 and both edges are 30.
            outRect.left = mHorizontalSpacing - column * mHorizontalSpacing / mSpanCount;
            outRect.right = (column + 1) * mHorizontalSpacing / mSpanCount;
            // Only the first row gets top spacing, while every row gets bottom spacing.
            outRect.top = position < mSpanCount ? mVerticalSpacing : 0;
            outRect.bottom = mVerticalSpacing;
        } else {
            // With 3 columns and spacing 30, the left/right offsets are 0/20, 10/10 and 20/0, so
            // each gap is 30 and the outer edges are 0.
            outRect.left = column * mHorizontalSpacing / mSpanCount;
            outRect.right = mHorizontalSpacing - (column + 1) * mHorizontalSpacing / mSpanCount;
            // Rows after the first get top spacing and no row gets bottom spacing, so there is no
            // space above or below the grid.
            outRect.top = position >= mSpanCount ? mVerticalSpacing : 0;
        }
    }
}
