/*
 * Wraps a single TabView in a horizontal scroller, so a row of tabs wider than the screen can
 * scroll. Setting tabs and switching tabs pass straight through to the TabView. Each choice also
 * scrolls so the chosen tab sits in the middle. Every constructor calls initView, so the inner
 * TabView exists before any setter runs.
 */
package com.lanvitor.basic.platform.marketing.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.List;

/**
 * @ClassName ScrollableTabLayout
 * @Description: 一个简单的、不需要viewpager的tab
 */
public class ScrollableTabLayout extends HorizontalScrollView {

    private TabView mTabSwitchView;

    public ScrollableTabLayout(Context context) {
        super(context);
        initView();
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        mTabSwitchView = new TabView(getContext());
        // The TabView is the scroller's only child. It matches the width and wraps the height of
        // its tabs.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTabSwitchView, layoutParams);
    }

    public void setTabItems(List<TabView.TabItem> tabItems) {
        mTabSwitchView.setTabItems(tabItems);
    }
    /**
     * Call this before setTabItems. TabView selects the first tab while building, and that first
     * choice only reaches this wrapper, with its scrolling, if the listener is already set. A null
     * listener still gets the scroll behaviour.
     */
    public void setOnChooseListener(final TabView.OnChooseListener onChooseListener) {
        mTabSwitchView.setOnChooseListener(new TabView.OnChooseListener() {
            @Override
            public void onChoose(TabView.TabItem item) {
                if (onChooseListener!=null){
                    onChooseListener.onChoose(item);
                }
                View bindView = item.getBindView();
                // scroll so that the chosen tab is centered
                int scrollX = (int) (bindView.getX() - (getMeasuredWidth()-bindView.getWidth())/2);
                // Example: a tab at x=500 that is 100px wide, in a 400px-wide scroller, gives 500
                // - (400 - 100) / 2 = 350. Tabs near the start give a negative value, which is
                // clamped to 0.
                if (scrollX>=0){
                    smoothScrollTo(scrollX,0);
                } else {
                    smoothScrollTo(0,0);
                }
            }
        });
    }
    /**
     * Goes through TabView's choose path, so the listener fires and the scroll to centre happens
     * as on a click.
     */
    public void switchTo(String id) {
        mTabSwitchView.switchTo(id);
    }
}
