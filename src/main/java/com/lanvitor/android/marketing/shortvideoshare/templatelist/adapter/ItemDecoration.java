/*
 * Sets margins on list items so the first item gets a left margin and the last item a right
 * margin, each leftRight minus 10. Middle items get no side margins. This is done by rewriting
 * each child's layout params inside getItemOffsets, while the offsets themselves are left at zero
 * by the base class.
 */
package com.lanvitor.android.marketing.shortvideoshare.templatelist.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;

    public ItemDecoration(int leftRight) {
        // The value passed in is reduced by 10 before being stored as the edge margin.
        this.leftRight = leftRight - 10;//减去 间距
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        view.getContext();
        int position = parent.getChildAdapterPosition(view);
        int total = 0;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            total = adapter.getItemCount();
        }
        // total becomes the last index, or -1 when there is no adapter.
        total--;
        RecyclerView.LayoutParams ps = (RecyclerView.LayoutParams) view.getLayoutParams();
        // With a single item, position 0 matches this branch first, so that item gets only the
        // left margin.
        if (position == 0) {
            // The top margin is kept and the bottom is forced to 0; this keeps the top margin set
            // by TemplateListAdapter.onCreateViewHolder.
            ps.setMargins(leftRight, ps.topMargin, 0, 0);
        } else if (position == total) {
            ps.setMargins(0, ps.topMargin, leftRight, 0);
        } else {
            ps.setMargins(0, ps.topMargin, 0, 0);
        }
        view.setLayoutParams(ps);

        // The base class leaves outRect empty, so all spacing comes from the margins set above.
        super.getItemOffsets(outRect, view, parent, state);
    }
}
