/*
 * Wraps a TabSwitchView in a horizontal scroller so a row of tabs wider than the screen can
 * scroll, and recenters the row on whichever tab becomes chosen. Calls go straight to the inner
 * view; only the choose listener is wrapped.
 */
package com.lanvitor.lib.maket.copydialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.List;

public class ScrollableTabSwitchView extends HorizontalScrollView {

    private TabSwitchView mTabSwitchView;

    public ScrollableTabSwitchView(Context context) {
        super(context);

        initView();
    }

    public ScrollableTabSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ScrollableTabSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mTabSwitchView = new TabSwitchView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        addView(mTabSwitchView, lp);
    }

    public void setTabItems(List<TabSwitchView.TabItem> items) {
        mTabSwitchView.setTabItems(items);
    }

    public void setOnChooseListener(final TabSwitchView.OnChooseListener listener) {
        // The wrapper is installed even when listener is null, so choosing a tab still scrolls;
        // the caller's listener runs before the scroll starts.
        mTabSwitchView.setOnChooseListener(new TabSwitchView.OnChooseListener() {
            @Override
            public void onChoose(TabSwitchView.TabItem item) {
                if (listener != null) {
                    listener.onChoose(item);
                }

                View bindView = item.getBindView();

                // Scroll so that the chosen tab is centered
                int distanceX = (int) (bindView.getX() - (
                        getMeasuredWidth() - bindView.getWidth()) / 2);
                // Example: a tab at x=300 and 100 wide in a 400-wide scroller gives 300 - (400 -
                // 100) / 2 = 150, which puts it in the middle; a tab at x=50 gives -100, so the
                // row scrolls to its start instead.
                if (distanceX >= 0) {
                    smoothScrollTo(distanceX, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
            }
        });
    }

    public void switchTo(String code) {
        mTabSwitchView.switchTo(code);
    }
}
