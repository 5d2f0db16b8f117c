/*
 * A single-line, centered tab label that keeps the TabItem it shows and switches between a chosen
 * and an unchosen text style.
 */
package com.lanvitor.android.sdk.niushare.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TabItemView extends RelativeLayout {
    private TextView mTextView;
    private TabView.TabItem<String> mItem;

    public TabItemView(Context context) {
        super(context);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The TextView is created on the first call and reused afterwards, so later calls only replace
     * the item and its text. Until the first call the view is empty.
     */
    public void setTabItem(TabView.TabItem<String> item) {
        mItem = item;
        if (null == mTextView) {
            mTextView = new TextView(getContext());
            mTextView.setId(View.generateViewId());
            mTextView.setTextColor(Color.parseColor("#8D8E99"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setLines(1);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(mTextView, layoutParams);
        }
        // The name is read only here, so a later setName on the item does not change the label
        // until setTabItem runs again.
        mTextView.setText(mItem.getName());
    }

    public TabView.TabItem<String> getTabItem() {
        return mItem;
    }

    /**
     * Must be called after setTabItem, because mTextView is created there. The unchosen style
     * matches the one applied at creation.
     */
    public void setChoose(boolean choose) {
        if (choose) {
            mTextView.setTextColor(Color.parseColor("#000000"));
            mTextView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            mTextView.setTextColor(Color.parseColor("#8D8E99"));
            mTextView.setTypeface(Typeface.DEFAULT);
        }
    }
}
