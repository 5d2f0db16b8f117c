/*
 * Spaces poster cards in a horizontal list by setting each card's layout margins. Neighbours are
 * 6dp apart, and the first and last cards get a wider outer margin so either end can sit centred
 * on screen.
 */
package com.lanvitor.support.marketposter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;

public class PosterItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Context context = view.getContext();
        // The outer margin is half of the width that remains beside a 118dp card. On a 1080px
        // screen where 118dp is 354px, that is (1080 - 354) / 2 = 363px.
        int leftRight = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2Px(context, 118)) / 2);
        int itemRight = (int) ScreenUtils.dp2Px(context, 6);

        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int total = 0;
        if (adapter != null) {
            total = adapter.getItemCount();
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // With a single item, position 0 matches first, so it gets the outer margin only on its
        // left.
        if (position == 0) {
            layoutParams.setMargins(leftRight, 0, itemRight, 0);
        } else if (position == total - 1) {
            layoutParams.setMargins(itemRight, 0, leftRight, 0);
        } else {
            layoutParams.setMargins(itemRight, 0, itemRight, 0);
        }
        view.setLayoutParams(layoutParams);
        // The default offsets add nothing, so all spacing comes from the margins set above.
        super.getItemOffsets(outRect, view, parent, state);
    }
}
