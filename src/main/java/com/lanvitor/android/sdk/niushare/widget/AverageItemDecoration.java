/*
 * Adds a left offset of space pixels to every RecyclerView item and sets no other side.
 */
package com.lanvitor.android.sdk.niushare.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AverageItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public AverageItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // There is no position check, so the first item also gets this gap.
        outRect.left = space;
    }

}
