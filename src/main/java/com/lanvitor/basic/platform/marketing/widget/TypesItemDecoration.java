/*
 * Spaces the items of a horizontal RecyclerView evenly, using the measured width of all label
 * texts at 16sp. The constructor computes one gap. getItemOffsets then puts that gap to the right
 * of every item except the last.
 */
package com.lanvitor.basic.platform.marketing.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TypesItemDecoration extends RecyclerView.ItemDecoration {

    private int mScreenWidth;
    private int mSpace;

    public int getSpace() {
        return mSpace;
    }

    public TypesItemDecoration(Context context, List<String> labels ) {
        Resources resources = context.getResources();
        mScreenWidth = resources.getDisplayMetrics().widthPixels;

        // The labels are concatenated so that a single measureText call gives their combined
        // width.
        StringBuilder sb = new StringBuilder();
        for (String label : labels) {
            sb.append(label);
        }

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(getExtFontWidth(resources));

        // Example: a 1080px screen with 3 labels measuring 600px in total gives (1080 - 600) / 4 =
        // 120px. Item padding is not subtracted.
        mSpace = (mScreenWidth - Math.round(textPaint.measureText(sb.toString()))) / (labels.size() + 1);
    }
     private int getExtFontWidth(Resources resources) {
        // The SP unit is converted with the display metrics, so the font scale is included. The
        // result is used as the paint text size, not as a width.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = mSpace;
        int itemCount = parent.getLayoutManager().getItemCount();
        // The last item gets no trailing gap, matching the n+1 shares computed in the constructor.
        if(parent.getChildLayoutPosition(view) == (itemCount-1)) {
            outRect.right = 0;
        }
    }

}
