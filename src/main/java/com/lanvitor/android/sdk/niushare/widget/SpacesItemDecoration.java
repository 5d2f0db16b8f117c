/*
 * Spreads four fixed-width items across the screen by giving each one a right gap that shares out
 * the leftover width. Optional labels widen the items and so shrink the gap. The gap is computed
 * once in the constructor from the display width and is then applied to every item.
 */
package com.lanvitor.android.sdk.niushare.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mRightSpace;
    private int mScreenWidth;

    SpacesItemDecoration(Context context) {
        this(context, null);
    }

    public SpacesItemDecoration(Context context, List<String> extraLabel) {
        Resources resources = context.getResources();
        int extWidth = 0;
        if (extraLabel != null) {
            StringBuilder allExtraString = new StringBuilder();
            for (String label : extraLabel) {
                allExtraString.append(label);
            }
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(getExtFontWidth(resources));
            float measureText = textPaint.measureText(allExtraString.toString());
            // Extra width beyond 60 dp per label, measured at 13 sp over all the labels joined
            // together. It is negative when the text is narrower.
            extWidth = Math.round(measureText - getItem60w(resources) * extraLabel.size());
        }
        mScreenWidth = resources.getDisplayMetrics().widthPixels;
        // Screen width minus four 60 dp items and 28 dp margins on both sides, split over three
        // gaps. At density 3 on a 1080 px screen this is (1080 - 720 - 168) / 3 = 64.
        mRightSpace = (mScreenWidth - 4 * getItem60w(resources) - getMargin28lr(resources) - extWidth) / 3;
        if (mRightSpace < 0) {
            mRightSpace = 0;
        }

    }

    private int getMargin28lr(Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, resources.getDisplayMetrics()) * 2);
    }

    private int getItem60w(Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, resources.getDisplayMetrics()));
    }

    private int getExtFontWidth(Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, resources.getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = mRightSpace;

        int itemCount = parent.getLayoutManager().getItemCount();
        // The last item drops its gap only when there are at least four items. A layout manager
        // must already be set on parent.
        if (itemCount >= 4 && parent.getChildLayoutPosition(view) == itemCount - 1) {
            outRect.right = 0;
        }
    }
}
