/*
 * Renders one tab as a padded label with a thin underline indicator that spans the label's width,
 * and switches both between a chosen and an unchosen look. The child views are created on the
 * first setTabItem call and reused after, so setTabItem must come before setChoose.
 */
package com.lanvitor.lib.maket.copydialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.lib.maket.copydialog.utils.ViewIdUtils;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

public class TabSwitchItemView extends RelativeLayout {
    private TextView mTextView;
    private TabSwitchView.TabItem mItem;
    private View mIndicator;

    public TabSwitchItemView(Context context) {
        super(context);

    }

    public TabSwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TabSwitchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setTabItem(TabSwitchView.TabItem item) {
        mItem = item;

        if (mTextView == null) {
            mTextView = new TextView(getContext());
            // A generated id is needed so the indicator's ALIGN_LEFT and ALIGN_RIGHT rules can
            // refer to this label.
            mTextView.setId(ViewIdUtils.generateViewId());
            mTextView.setTextColor(Color.parseColor("#1A1A1A"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTextView.setPadding(ViewUtils.dp2px(getContext(), 8), 0, ViewUtils.dp2px(getContext(), 8), 0);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(mTextView, lp);
        }

        mTextView.setText(mItem.getName());

        // The indicator starts visible; it is hidden only once setChoose(false) runs, which
        // TabSwitchView does for every unchosen tab right after building the row.
        if (mIndicator == null) {
            mIndicator = new View(getContext());
            mIndicator.setBackgroundColor(Color.parseColor("#FF571A"));
            LayoutParams lp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewUtils.dp2px(getContext(), 2));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Aligning to both label edges makes the underline as wide as the label including its
            // 8dp side padding.
            lp.addRule(RelativeLayout.ALIGN_LEFT, mTextView.getId());
            lp.addRule(RelativeLayout.ALIGN_RIGHT, mTextView.getId());
            addView(mIndicator, lp);
        }
    }

    public TabSwitchView.TabItem getTabItem() {
        return mItem;
    }

    /**
     * Chosen tabs get the accent color on the label and show the underline; others return to the
     * default label color and drop the underline from layout with GONE.
     */
    public void setChoose(boolean isChoose) {
        if (isChoose) {
            mTextView.setTextColor(Color.parseColor("#FF571A"));
            mIndicator.setVisibility(VISIBLE);
        } else {
            mTextView.setTextColor(Color.parseColor("#1A1A1A"));
            mIndicator.setVisibility(GONE);
        }
    }
}
