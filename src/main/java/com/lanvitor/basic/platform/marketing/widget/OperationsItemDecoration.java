/*
 * Spaces the items of a horizontal RecyclerView evenly across the screen width, assuming each item
 * is 70dp wide. The constructor computes one gap from the label count. getItemOffsets then puts
 * that gap to the right of every item except the last.
 */
package com.lanvitor.basic.platform.marketing.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.util.DisplayUtils;

import java.util.List;

public class OperationsItemDecoration extends RecyclerView.ItemDecoration {

    private int mScreenWidth;
    private int mSpace;

    public OperationsItemDecoration(Context context, List<String> labelString) {
        Resources resources = context.getResources();
        mScreenWidth = resources.getDisplayMetrics().widthPixels;
        // Example: with a 1080px screen, density 3 (so 70dp is 210px) and 4 labels, the gap is
        // (1080 - 840) / 5 = 48px. An empty list gives 1080 / 1, the full width.
        mSpace = (mScreenWidth - (int) DisplayUtils.dp2Px(context, 70f) * labelString.size()) / (labelString.size() + 1);
    }

    public int getSpace() {
        return mSpace;
    }
    private int getIconWidth(Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.getDisplayMetrics()));
    }
    private int getExtFontWidth(Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = mSpace;
        int itemCount = parent.getLayoutManager().getItemCount();
        // The last item gets no trailing gap, so n items use n-1 gaps of the n+1 shares computed.
        if(parent.getChildLayoutPosition(view) == (itemCount-1)) {
            outRect.right = 0;
        }
    }

}
