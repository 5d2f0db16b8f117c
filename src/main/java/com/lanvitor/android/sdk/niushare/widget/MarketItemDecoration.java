/*
 * Lays out a horizontal row so that an item of mItemWidth dp at either end sits centered on the
 * screen. It does this by rewriting each item's layout margins on every offset pass rather than by
 * filling in outRect.
 */
package com.lanvitor.android.sdk.niushare.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.niushare.util.ScreenUtils;

public class MarketItemDecoration extends RecyclerView.ItemDecoration {

    private final int mItemWidth;

    public MarketItemDecoration(int itemWidth) {
        this.mItemWidth = itemWidth;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final Context context = view.getContext();
        final int screenWidth = ScreenUtils.getScreenWidth(context);
        final float screenPxWidth = ScreenUtils.dp2Px(context, mItemWidth);
        // Half the width left beside one item. For example, a 1080 px screen and an item that
        // dp2Px turns into 900 px give 90.
        final int leftRight = (int) ((screenWidth - screenPxWidth) / 2f);
        final int space = (int) ScreenUtils.dp2Px(context, 6f);

        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int childCount = adapter != null ? adapter.getItemCount() : 0;

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The first item gets leftRight outside and 6 dp inside, the last mirrors it, and middle
        // items get 6 dp on both sides. With a single item, position 0 wins, so its right gap is 6
        // dp.
        if (position == 0) {
            lp.setMargins(leftRight, 0, space, 0);
        } else {
            if (position == childCount - 1) {
                lp.setMargins(space, 0, leftRight, 0);
            } else {
                lp.setMargins(space, 0, space, 0);
            }
        }
        view.setLayoutParams(lp);
        // The super call zeroes outRect, so all spacing comes from the margins set above.
        super.getItemOffsets(outRect, view, parent, state);
    }
}
