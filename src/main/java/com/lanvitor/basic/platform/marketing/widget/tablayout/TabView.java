/*
 * Lays out a horizontal row of TabItemViews with one chosen at a time. setTabItems rebuilds the
 * children and links each TabItem to its view, which onItemClick and the scrolling wrapper rely
 * on. It then chooses the first item. Clicks and switchTo both go through onItemClick, which
 * updates the state of every tab and then tells the listener. A bubble tip is also shown once for
 * the tab whose id is "8", guarded by a shared-preferences flag. The tip is hidden on click or
 * when the view is detached.
 */
package com.lanvitor.basic.platform.marketing.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.widget.tip.SCTip;
import com.lanvitor.lib.maket.copydialog.utils.SpUtil;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {
    private OnChooseListener mListener;
    /**
     * Holds the list passed to setTabItems itself, not a copy, so later changes to that list
     * affect which items switchTo and onItemClick see.
     */
    private List<TabItem> mTabItems = new ArrayList<>();
    /**
     * The tip view last created by showCustomTip. It stays null if no tab qualifies.
     */
    private SCTip.TipView mTipView;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOnChooseListener(OnChooseListener onChooseListener) {
        mListener = onChooseListener;
    }

    /**
     * items must not be null. An empty list leaves no tabs and chooses nothing.
     */
    public void setTabItems(List<TabItem> items) {
        mTabItems = items;
        setOrientation(HORIZONTAL);
        // The tabs of an earlier call give way to the new ones.
        removeAllViews();
        // Each item is linked to a new view, so views from an earlier call are no longer
        // referenced by the new items.
        for (final TabItem tabItem : items) {
            TabItemView tabItemView = new TabItemView(getContext());
            // the tip is shown only once, for the tab with id "8"
            final boolean isShowTip = "8".equals(tabItem.getId()) && getRootView() instanceof ViewGroup
                    && SpUtil.getSharePref(getContext())
                    .getBoolean("MULTI_PIC_TIP_CUSTOM_SHOW", true);
            // The flag is written false before the tip is shown, so later builds, even of a new
            // TabView, skip the tip while the stored preference remains.
            if (isShowTip) {
                SpUtil.getSharePref(getContext())
                        .edit()
                        .putBoolean("MULTI_PIC_TIP_CUSTOM_SHOW", false)
                        .apply();
                showCustomTip(tabItemView);
            }
            // Only the tab that showed the tip hides it when clicked. The handler then takes the
            // item from the clicked view rather than from the loop variable.
            tabItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (isShowTip && mTipView != null && mTipView.isShown()) {
                        mTipView.hide();
                    }
                    TabItemView tabView = (TabItemView) v;
                    onItemClick(tabView.getTabItem());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tabItemView.setTabItem(tabItem);
            // The link must be set before the first-item selection below, because onItemClick
            // calls setChoose through every item's bindView.
            tabItem.bindView(tabItemView);
            // An 8dp margin on each side leaves 16dp between adjacent tabs. Each tab fills the
            // row's height.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = ViewUtils.dp2px(getContext(), 8);
            layoutParams.rightMargin = ViewUtils.dp2px(getContext(), 8);
            addView(tabItemView, layoutParams);
        }
        // Choosing the first item also fires the listener, so a listener set before this call sees
        // that first choice.
        if (items.size() > 0) {
            onItemClick(items.get(0));
        }
    }

    /**
     * 展示自定义文案气泡提示
     */
    private void showCustomTip(final ViewGroup itemView) {
        // Places the tip below the target, shifted by fixed dp offsets with a matching arrow
        // shift. A touch inside the tip closes it.
        mTipView = SCTip.with(getContext(), new SCTip.Builder()
                .withTarget(itemView, SCTip.Gravity.BOTTOM)
                .closePolicy(SCTip.ClosePolicy.TOUCH_INSIDE_CONSUME, 0L)
                .withHorzontalShift(-ViewUtils.dp2px(getContext(), 70))
                .withVerticalShift(-ViewUtils.dp2px(getContext(), 30))
                .withArrowShift(ViewUtils.dp2px(getContext(), 70))
                .withTitleText("快来使用自定义文案吧！\n一人创建，全店共享", Color.parseColor("#1A1A1A")));
        // Showing is posted because showCustomTip runs before the tab is added to this row. The
        // root view is looked up again when the runnable runs.
        itemView.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                mTipView.showOnViewGroup((ViewGroup) getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hides a still-visible tip so it does not stay on the root view after the tabs leave the
        // window.
        if (mTipView != null && mTipView.isShown()) {
            mTipView.hide();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Compares by identity, so exactly the given item is chosen even if another item shares its
     * id. Choosing the current tab again still notifies the listener.
     */
    private void onItemClick(TabItem item) {
        for (TabItem tabItem : mTabItems) {
            tabItem.bindView.setChoose(tabItem == item);
        }
        if (mListener != null) {
            mListener.onChoose(item);
        }
    }

    /**
     * Picks the first item whose id matches. An unknown id changes nothing, and a null id throws
     * because equals is called on it.
     */
    public void switchTo(String id) {
        for (TabItem tabItem : mTabItems) {
            if (id.equals(tabItem.id)) {
                onItemClick(tabItem);
                break;
            }
        }
    }

    /**
     * The type parameter is not tied to the items set. ScrollableTabLayout uses the listener in
     * raw form.
     */
    public interface OnChooseListener<T> {
        void onChoose(TabItem<T> item);
    }

    /**
     * A tab's id, its label text and an optional extra value. It also holds a link to the view
     * that shows it, set by setTabItems.
     */
    public static class TabItem<T> {
        private String id;
        private String name;
        private T extData;
        private TabItemView bindView;

        public TabItem(String code, String name) {
            this.id = code;
            this.name = name;
        }

        public TabItem(String code, String name, T ext) {
            this.id = code;
            this.name = name;
            this.extData = ext;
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

        public void setExtData(T data) {
            extData = data;
        }

        /**
         * setTabItems calls this for each item, replacing any earlier link. onItemClick needs it
         * set for every item.
         */
        public void bindView(TabItemView view) {
            bindView = view;
        }

        public TabItemView getBindView() {
            return bindView;
        }
    }

}
