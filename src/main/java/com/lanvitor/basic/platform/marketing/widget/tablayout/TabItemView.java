/*
 * Draws one tab: a single-line, vertically centred label with a 2dp bar along the bottom edge
 * spanning the label's width. setTabItem creates both children on its first call, and on later
 * calls only updates the text. setChoose switches the colours and shows or hides the bar. It needs
 * setTabItem to have run first, because both children are null until then.
 */
package com.lanvitor.basic.platform.marketing.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.lib.maket.copydialog.utils.ViewIdUtils;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

public class TabItemView extends RelativeLayout {

    private TextView mTextView;
    private View mIndicator;
    /**
     * The item whose name is shown. TabView's click handler reads it back through getTabItem.
     */
    private TabView.TabItem mItem;

    public TabItemView(Context context) {
        super(context);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setTabItem(TabView.TabItem item){
        mItem = item;
        if (mTextView==null){
            mTextView = new TextView(getContext());
            // A generated id is needed so the bar's ALIGN_LEFT and ALIGN_RIGHT rules can refer to
            // the label.
            mTextView.setId(ViewIdUtils.generateViewId());
            mTextView.setTextColor(Color.parseColor("#5E5E66"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setLines(1);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_VERTICAL);
            addView(mTextView,layoutParams);
        }
        // The text is set on every call, so rebinding the view to another item updates the label.
        mTextView.setText(mItem.getName());
        if (mIndicator==null){
            mIndicator = new View(getContext());
            mIndicator.setBackgroundColor(Color.parseColor("#FF571A"));
            // The declared width is WRAP_CONTENT, but aligning both edges to the label stretches
            // the bar to exactly the label's width. The height is fixed at 2dp.
            LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.dp2px(getContext(),2));
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(ALIGN_LEFT,mTextView.getId());
            layoutParams.addRule(ALIGN_RIGHT,mTextView.getId());
            addView(mIndicator,layoutParams);
        }
    }

    public TabView.TabItem getTabItem() {
        return mItem;
    }

    /**
     * Until setChoose(false) is called, a newly built tab shows its bar. TabView calls setChoose
     * for every tab on each selection, so only the chosen one keeps orange text and a visible bar.
     */
    public void setChoose(boolean choose){
        if (choose){
            mTextView.setTextColor(Color.parseColor("#FF571A"));
            mIndicator.setVisibility(VISIBLE);
        } else {
            mTextView.setTextColor(Color.parseColor("#5E5E66"));
            mIndicator.setVisibility(GONE);
        }
    }
}
