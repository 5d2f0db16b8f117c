/*
 * Lays out a horizontal row of TabSwitchItemView tabs, keeps one of them marked chosen, and
 * reports each choice to a listener. setTabItems rebuilds the row, binds each TabItem to its view
 * so either can be reached from the other, and then chooses the first item; clicks and switchTo go
 * through the same onItemClick path. For an item with code "8" it may show a one-time floating
 * tip, kept in a shared field, which a click on that tab or detaching the row hides.
 */
package com.lanvitor.lib.maket.copydialog.widget;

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

public class TabSwitchView extends LinearLayout {
    /**
     * Set it before setTabItems to hear about the automatic choice of the first tab; a listener
     * set later only sees later choices.
     */
    private OnChooseListener mListener;

    /**
     * Holds the caller's own list, not a copy, and is what onItemClick and switchTo search.
     */
    private List<TabItem> mTabItems = new ArrayList<>();

    /**
     * Only one tip is tracked; a later showCustomTip replaces the reference.
     */
    private SCTip.TipView mTipView;

    public TabSwitchView(Context context) {
        super(context);
    }

    public TabSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        mListener = listener;
    }

    public void setTabItems(List<TabItem> items) {
        mTabItems = items;

        setOrientation(HORIZONTAL);
        // The tabs of an earlier call give way to the new ones.
        removeAllViews();

        LayoutParams lp;
        for (TabItem item : items) {
            TabSwitchItemView itemView = new TabSwitchItemView(getContext());

            // The custom copy tip is shown only once
            final boolean isShowTip = "8".equals(item.getCode()) && getRootView() instanceof ViewGroup && SpUtil.getSharePref(getContext()).getBoolean("MULTI_PIC_TIP_CUSTOM_SHOW", true);
            if (isShowTip) {
                SpUtil.getSharePref(getContext()).edit().putBoolean("MULTI_PIC_TIP_CUSTOM_SHOW", false).apply();
                showCustomTip(itemView);
            }

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Only the tab that showed the tip hides it, and only while the tip is still
                    // on screen.
                    if (isShowTip) {
                        if (mTipView != null && mTipView.isShown()) {
                            mTipView.hide();
                        }
                    }
                    TabItem item = ((TabSwitchItemView) v).getTabItem();
                    onItemClick(item);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            itemView.setTabItem(item);
            // Binding is required before the onItemClick call below, which reaches setChoose
            // through each item's bound view.
            item.bindView(itemView);

            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            lp.leftMargin = ViewUtils.dp2px(getContext(), 8);
            lp.rightMargin = ViewUtils.dp2px(getContext(), 8);

            addView(itemView, lp);
        }

        if (mTabItems.size() > 0) {
            // Choosing the first tab also hides the initially visible underline of every other
            // tab.
            onItemClick(mTabItems.get(0));
        }
    }

    private void showCustomTip(ViewGroup targetView) {
        mTipView = SCTip.with(getContext(), new SCTip.Builder()
                .withTarget(targetView, SCTip.Gravity.BOTTOM)
                .closePolicy(SCTip.ClosePolicy.TOUCH_INSIDE_CONSUME, 0)
                .withHorzontalShift(-ViewUtils.dp2px(getContext(), 70))
                .withVerticalShift(-ViewUtils.dp2px(getContext(), 30))
                .withArrowShift(ViewUtils.dp2px(getContext(), 70))
                .withTitleText("快来使用自定义文案吧！\n一人创建，全店共享", Color.parseColor("#1A1A1A")));

        // Showing is deferred with post, so the tip is attached to the root view only after
        // setTabItems has finished adding the tabs.
        targetView.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                mTipView.showOnViewGroup((ViewGroup) getRootView(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTipView != null && mTipView.isShown()) {
            mTipView.hide();
        }
        super.onDetachedFromWindow();
    }

    private void onItemClick(TabItem item) {
        for (TabItem chooseItem : mTabItems) {
            // Uses reference equality, so only the exact TabItem object passed in is marked
            // chosen; the listener fires even when that tab was already chosen.
            chooseItem.bindView.setChoose(chooseItem == item);
        }

        if (mListener != null) {
            mListener.onChoose(item);
        }
    }

    public void switchTo(String code) {
        for (TabItem item : mTabItems) {
            // The first item with a matching code is chosen; when none matches, nothing changes
            // and no callback fires.
            if (code.equals(item.code)) {
                onItemClick(item);
                return;
            }
        }
    }

    public interface OnChooseListener<T> {
        void onChoose(TabItem<T> item);
    }

    public static class TabItem<T> {
        private String code;
        private String name;
        private T extData;
        private TabSwitchItemView bindView;

        public TabItem(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public TabItem(String code, String name, T extData) {
            this.code = code;
            this.name = name;
            this.extData = extData;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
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

        public void bindView(TabSwitchItemView view) {
            bindView = view;
        }

        public TabSwitchItemView getBindView() {
            return bindView;
        }
    }
}
