/*
 * Builds one tab in code: a centred column with a 24dp icon over a 10sp title, plus a round badge
 * pinned near the icon's top-right corner. Selection state sets the title colour directly and the
 * icon through the caller's listener.
 */
package com.lanvitor.mars.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.mars.utils.DensityUtil;

/**
 * One tab of the BottomBar: icon, title and an unread badge. The icon is set by the state listener
 * each time the selection changes.
 */
public class BottomBarTab extends FrameLayout {

    public interface OnTabStateListener {
        void onStateChanged(ImageView icon, boolean isSelect);
    }

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mBadge;
    private final int mUnSelectColor;
    private final int mSelectColor;
    private final OnTabStateListener mListener;
    /**
     * Stays -1 until BottomBar.addItem gives the tab its index.
     */
    int mTabPosition = -1;

    public static BottomBarTab newTab(Context context, String title, int unSelectColor, int selectColor, OnTabStateListener listener) {
        return new BottomBarTab(context, title, unSelectColor, selectColor, listener);
    }

    private BottomBarTab(Context context, String title, int unSelectColor, int selectColor, OnTabStateListener listener) {
        super(context);
        mUnSelectColor = unSelectColor;
        mSelectColor = selectColor;
        mListener = listener;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int iconSize = DensityUtil.dip2px(context, 24);
        mIcon = new ImageView(context);
        content.addView(mIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        content.addView(mTitle);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mBadge = new TextView(context);
        mBadge.setTextColor(0xFFFFFFFF);
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mBadge.setGravity(Gravity.CENTER);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setShape(GradientDrawable.OVAL);
        badgeBg.setColor(0xFFF03F17);
        mBadge.setBackground(badgeBg);
        mBadge.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // The badge starts at the top centre, and this margin shifts it right by half the icon
        // plus 4dp. At density 2 that is 24 + 8 = 32px.
        badgeParams.leftMargin = iconSize / 2 + DensityUtil.dip2px(context, 4);
        addView(mBadge, badgeParams);
        // Applies the unselected title colour and lets the listener set the starting icon. This
        // must come after every field is assigned.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mTitle.setTextColor(selected ? mSelectColor : mUnSelectColor);
        // With no listener, nothing ever sets the icon.
        if (mListener != null) {
            mListener.onStateChanged(mIcon, selected);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    /**
     * 0 hides the badge, Integer.MIN_VALUE shows a dot, a positive count shows the number (99+ above 99).
     */
    public void setUnreadCount(int count) {
        if (count == 0) {
            mBadge.setVisibility(GONE);
            return;
        }
        // Dot badges get an 8dp minimum size and number badges 16dp. The oval stretches when the
        // text, such as "99+", is wider; for example, 150 shows "99+" and 7 shows "7".
        int dot = DensityUtil.dip2px(getContext(), 8);
        if (count == Integer.MIN_VALUE) {
            mBadge.setText("");
            mBadge.setMinWidth(dot);
            mBadge.setMinHeight(dot);
        } else {
            mBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            mBadge.setMinWidth(dot * 2);
            mBadge.setMinHeight(dot * 2);
        }
        mBadge.setVisibility(VISIBLE);
    }
}
