/*
 * Asks a GroupListener for each row's group name and compares it with the row above to find group
 * starts. getItemOffsets reserves the space: a bar's height above each group start and a divider's
 * height above other rows. onDrawOver paints in that space after the rows, and the top visible row
 * always gets its group's bar at the top, so the bar stays pinned while the group scrolls. When
 * the next row starts a new group, the pinned bar moves up with the top row's bottom edge, so the
 * next bar pushes it out. Settings come only through the Builder.
 */
package com.velvimex.core.base.stickydecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.stickydecoration.listener.GroupListener;

/**
 * List decoration that puts a titled bar above the first row of each group (the group of the top
 * row stays pinned at the top) and a divider between rows of one group. The first headerCount
 * rows are the list's own headers and get neither.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener groupListener;
    private final Paint groupPaint = new Paint();
    private final Paint dividePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Heights, margins and text size are in pixels, not dp.
     */
    private int groupHeight = 80;
    private int divideHeight = 1;
    private int divideLeft;
    private int textSideMargin = 20;
    private int headerCount;

    private StickyDecoration(GroupListener groupListener) {
        this.groupListener = groupListener;
        groupPaint.setColor(0xFFF2F2F2);
        dividePaint.setColor(0xFFD9D9D9);
        textPaint.setColor(0xFF000000);
        textPaint.setTextSize(36);
    }

    private String group(int position) {
        // Header rows and NO_POSITION, given for a view being removed, belong to no group and get
        // no offset and no drawing.
        return position < headerCount || position == RecyclerView.NO_POSITION ? null : groupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = group(position);
        // The first row after the headers always starts a group; after that a row starts one when
        // its name differs from the previous row's, for example A, A, B has starts at the first
        // and third rows.
        return name != null && (position == headerCount || !TextUtils.equals(name, group(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (group(position) == null) {
            return;
        }
        // Header rows keep a zero offset, so they sit flush against the rows around them.
        outRect.top = isFirstInGroup(position) ? groupHeight : divideHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The padding bounds keep bars and dividers inside the list's content area.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = group(position);
            if (name == null) {
                continue;
            }
            // The top visible child gets a bar even in mid-group; that bar is the pinned one.
            if (i == 0 || isFirstInGroup(position)) {
                // With groupHeight 80, a group start whose top is at 200 gets its bar from 120 to
                // 200, in its reserved space; a top row at -30 gets the pinned bar from 0 to 80.
                int bottom = Math.max(groupHeight, child.getTop());
                if (i == 0 && position + 1 < parent.getAdapter().getItemCount() && isFirstInGroup(position + 1)) {
                    // If the next row starts a group and the top row's bottom is at 50, the bar
                    // moves to -30 to 50 and scrolls away as the next bar arrives.
                    bottom = Math.min(bottom, child.getBottom());
                }
                c.drawRect(left, bottom - groupHeight, right, bottom, groupPaint);
                // Centers the text vertically: with height 80 and size 36 the baseline sits 22 px
                // above the bottom, less the font's descent.
                float baseline = bottom - (groupHeight - textPaint.getTextSize()) / 2f - textPaint.descent();
                c.drawText(name, left + textSideMargin, baseline, textPaint);
            } else {
                // The divider fills the divideHeight gap above the row and starts divideLeft
                // pixels in from the left edge.
                c.drawRect(left + divideLeft, child.getTop() - divideHeight, right, child.getTop(), dividePaint);
            }
        }
    }

    /**
     * Each setter writes straight into the one decoration created in init, and build returns that
     * same object, so a setter called after build still changes the built decoration.
     */
    public static class Builder {
        private final StickyDecoration decoration;

        private Builder(GroupListener listener) {
            decoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            decoration.groupPaint.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setDivideColor(int color) {
            decoration.dividePaint.setColor(color);
            return this;
        }

        public Builder setDivideHeight(int height) {
            decoration.divideHeight = height;
            return this;
        }

        public Builder setDivideLeft(int left) {
            decoration.divideLeft = left;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            decoration.textPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int size) {
            decoration.textPaint.setTextSize(size);
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            decoration.textSideMargin = margin;
            return this;
        }

        /**
         * The first count adapter positions are treated as the list's own headers.
         */
        public Builder setHeaderCount(int count) {
            decoration.headerCount = count;
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }
}
