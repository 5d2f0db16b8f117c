package com.velvimex.socialdetection.checks.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps (in dp) between the cells of a grid and around it: gapH between columns, gapV
 * between rows, sectionEdgeH left and right, sectionEdgeV above the first and below the last row.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float gapH;
    private final float gapV;
    private final float sectionEdgeH;
    private final float sectionEdgeV;

    public GridSectionAverageGapItemDecoration(float gapH, float gapV, float sectionEdgeH, float sectionEdgeV) {
        this.gapH = gapH;
        this.gapV = gapV;
        this.sectionEdgeH = sectionEdgeH;
        this.sectionEdgeV = sectionEdgeV;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager) || parent.getAdapter() == null) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        int rows = (parent.getAdapter().getItemCount() + spanCount - 1) / spanCount;
        int row = position / spanCount;
        float edge = sectionEdgeH * density;
        float gap = gapH * density;
        // each cell gives up the same width: (2 edges + gaps between columns) / columns
        float share = (2 * edge + (spanCount - 1) * gap) / spanCount;
        float left = edge + column * (gap - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);
        outRect.top = Math.round(row == 0 ? sectionEdgeV * density : gapV * density / 2);
        outRect.bottom = Math.round(row == rows - 1 ? sectionEdgeV * density : gapV * density / 2);
    }
}
