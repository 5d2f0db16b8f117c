/*
 * Wraps a TabView in a horizontal scroll view so that a row of tabs wider than the view can
 * scroll, and scrolls each chosen tab toward the middle. Every constructor creates and adds the
 * TabView. Items, switching and the listener are passed straight through to it.
 */
package com.lanvitor.android.sdk.niushare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.List;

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

    private void initView() {
        mTabSwitchView = new TabView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTabSwitchView, layoutParams);
    }

    public void setTabItems(List<TabView.TabItem<String>> tabItems) {
        mTabSwitchView.setTabItems(tabItems);
    }

    /**
     * Auto-scrolling exists only inside this wrapper, so it stays off until this method is called.
     * Calling it before setTabItems lets the first tab's automatic choice also be seen and
     * scrolled to.
     */
    public void setOnChooseListener(final TabView.OnChooseListener<String> listener) {
        mTabSwitchView.setOnChooseListener(new TabView.OnChooseListener<String>() {
            @Override
            public void onChoose(TabView.TabItem<String> item) {
                if (null != listener) {
                    listener.onChoose(item);
                }
                View view = item.getBindView();
                float x = view.getX();
                int width = view.getWidth();
                int measuredWidth = getMeasuredWidth();
                // Gives the scroll x that centers the tab. For example, a tab at x 500 that is 100
                // wide, in a view 400 wide, gives 500 - 150 = 350. A negative result is clamped to
                // 0 below.
                int offSetX = (int) (x - (measuredWidth - width) / 2);
                if (offSetX >= 0) {
                    smoothScrollTo(offSetX, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
            }
        });

    }

    public void switchTo(String id) {
        mTabSwitchView.switchTo(id);
    }

}
