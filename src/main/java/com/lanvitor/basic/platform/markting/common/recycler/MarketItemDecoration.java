/*
 * Centres the first and last items of a horizontal list by giving them an outer margin of half the
 * leftover screen width, while every other gap is 6 dp on each side. It does this by rewriting
 * each child's layout margins during the offset pass and leaves outRect to the base class.
 */
package com.lanvitor.basic.platform.markting.common.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;

public class MarketItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * Width of one item in dp; it is converted to pixels on every call.
     */
    private final int mItemWidth;

    /**
     * @param itemWidth item的宽度
     */
    public MarketItemDecoration(int itemWidth) {
        this.mItemWidth = itemWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // For a 1080 px screen at density 3 with a 100 dp item, the outer margin is (1080 - 300) /
        // 2 = 390 px, and the inner gap of 6 dp is 18 px.
        Context context = view.getContext();
        // item 宽度
        int itemWidth = mItemWidth;
        // 屏幕宽度的一半减去item宽度的一半就是间距
        int itemSpace = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2Px(context, itemWidth)) / 2f);

        // Item间间距，单位DP
        int defaultSpace = (int) ScreenUtils.dp2Px(context, 6f);

        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = 0;
        if (adapter != null) {
            count = adapter.getItemCount();
        }

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

        // With a single item, pos 0 also equals count - 1, but only this first branch runs, so
        // that item gets the 6 dp gap on its right.
        if (pos == 0) {
            lp.setMargins(itemSpace, 0, defaultSpace, 0);
        } else if (pos == count - 1) {
            lp.setMargins(defaultSpace, 0, itemSpace, 0);
        } else {
            lp.setMargins(defaultSpace, 0, defaultSpace, 0);
        }

        view.setLayoutParams(lp);
        super.getItemOffsets(outRect, view, parent, state);
    }



}
