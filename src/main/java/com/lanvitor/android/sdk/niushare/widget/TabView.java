/*
 * A horizontal row of TabItemViews, one per TabItem, with one tab at a time styled as chosen.
 * setTabItems builds the views and links each item and its view both ways. Clicks, switchTo and
 * the initial selection all go through onItemClick, which restyles every view and then notifies
 * the listener.
 */
package com.lanvitor.android.sdk.niushare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.niushare.util.ScreenUtils;
import com.lanvitor.android.sdk.widget.tip.SCTip;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击切换
 *
 */
public class TabView extends LinearLayout {

    /**
     * Holds the caller's list by reference, so later changes to that list are seen by onItemClick
     * and switchTo.
     */
    private List<TabItem<String>> mTabItems = new ArrayList<>();
    private SCTip.TipView mTipView;
    private OnChooseListener<String> mListener;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChooseListener(OnChooseListener<String> listener) {
        mListener = listener;
    }

    /**
     * The choice happens at the end, so a listener set beforehand receives the first item at once.
     * With an empty list nothing is chosen.
     */
    public void setTabItems(List<TabItem<String>> tabItems) {
        this.mTabItems = tabItems;
        setOrientation(HORIZONTAL);
        removeAllViews();
        for (TabItem<String> tabItem : tabItems) {
            TabItemView tabItemView = new TabItemView(getContext());
            tabItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    TabItemView view = (TabItemView) v;
                    TabItem<String> tab = view.getTabItem();
                    onItemClick(tab);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tabItemView.setTabItem(tabItem);
            // The binding must exist before onItemClick runs, because onItemClick reads each
            // item's bindView.
            tabItem.bindView(tabItemView);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = (int) ScreenUtils.dp2Px(getContext(), 8);
            layoutParams.rightMargin = (int) ScreenUtils.dp2Px(getContext(), 8);
            addView(tabItemView, layoutParams);
        }
        if (mTabItems.size() > 0) {
            onItemClick(mTabItems.get(0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTipView != null && mTipView.isShown()) {
            mTipView.hide();
        }
        super.onDetachedFromWindow();
    }

    private void onItemClick(TabItem<String> item) {
        for (TabItem<String> tabItem : mTabItems) {
            // Items are compared by identity, so only the same TabItem instance counts as chosen;
            // an equal copy would leave every tab unchosen.
            tabItem.bindView.setChoose(tabItem == item);
        }
        if (mListener != null) {
            mListener.onChoose(item);
        }
    }

    /**
     * Chooses the first item whose id equals id. No match does nothing, and a null id throws
     * because equals is called on it.
     */
    public void switchTo(String id) {
        for (TabItem<String> tabItem : mTabItems) {
            if (id.equals(tabItem.id)) {
                onItemClick(tabItem);
                break;
            }
        }
    }

    /**
     * Tab data: an id for switchTo, a name for the label and an optional extData of type T.
     * bindView stays null until setTabItems binds it.
     */
    public static class TabItem<T> {
        private String id;
        private String name;
        private T extData;
        private TabItemView bindView;

        public TabItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public TabItem(String id, String name, T extData) {
            this.id = id;
            this.name = name;
            this.extData = extData;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public T getExtData() {
            return extData;
        }

        public void setExtData(T extData) {
            this.extData = extData;
        }

        public void bindView(TabItemView tabItemView) {
            bindView = tabItemView;
        }

        public TabItemView getBindView() {
            return bindView;
        }
    }

    /**
     * Called with the newly chosen item after all views have been restyled.
     */
    public interface OnChooseListener<T> {
        void onChoose(TabItem<T> item);
    }
}
