/*
 * Two-tab selector that inflates a layout holding an H5 tab and an RN tab and keeps one of them,
 * row and label together, in the selected state. User taps and programmatic setState both go
 * through onClick, so the highlight and the listener callback always happen together. A setState
 * call made before a listener is registered only changes the highlight, because the callback is
 * skipped while the listener is null.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;

/**
 * 类型切换组件
 */
@NBSInstrumented
public class JarvisContainerTypeTabView extends FrameLayout implements View.OnClickListener {

    /**
     * Filled by initView; onClick tells the tabs apart by comparing the clicked view by identity
     * with these fields.
     */
    private LinearLayout llH5;
    private TextView tvH5;
    private LinearLayout llRN;
    private TextView tvRN;

    /**
     * Single listener slot; while it is null, selection changes are applied silently.
     */
    private OnClickStateListener clickListener;

    /**
     * Passes defStyleAttr 0; only the XML-inflation constructors are declared, so the view has no
     * Context-only constructor.
     */
    public JarvisContainerTypeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JarvisContainerTypeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

    }

    public interface OnClickStateListener {
        void onStateClick(State state);
    }

    public void setOnClickStateListener(OnClickStateListener listener) {
        clickListener = listener;
    }

    public enum State {
        /**
         * H5组件html标签
         */
        TAB_H5,

        /**
         * RN组件标签
         */
        TAB_RN
    }


    /**
     * Reuses onClick so the highlighting and the callback match a real tap; a null state matches
     * neither branch and changes nothing.
     */
    public void setState(State state) {
        if (state == State.TAB_H5) {
            onClick(llH5);
        } else if (state == State.TAB_RN) {
            onClick(llRN);
        }
    }

    private void initView() {

        // A null parent drops the layout root's layout_ attributes; addView then gives the root
        // this FrameLayout's default params.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.jarvis_view_container_type_tab, null);
        addView(contentView);

        // These lookups search the child added just above, so they must run after addView.
        llH5 = (LinearLayout) findViewById(R.id.ll_h5);
        tvH5 = (TextView) findViewById(R.id.tv_h5);

        llRN = (LinearLayout) findViewById(R.id.ll_rn);
        tvRN = (TextView) findViewById(R.id.tv_rn);

        llH5.setOnClickListener(this);
        llRN.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Any view other than the two tabs skips both branches, and only the tracking calls run
        // for it.
        if (v == llH5) {
            llH5.setSelected(true);
            tvH5.setSelected(true);

            llRN.setSelected(false);
            tvRN.setSelected(false);

            // Fires even when the tab was already selected; repeated selections are not filtered
            // out.
            if(clickListener != null){
                clickListener.onStateClick(State.TAB_H5);
            }
        } else if (v == llRN) {
            llRN.setSelected(true);
            tvRN.setSelected(true);

            llH5.setSelected(false);
            tvH5.setSelected(false);

            if(clickListener != null){
                clickListener.onStateClick(State.TAB_RN);
            }
        }
        // Tracking runs for synthetic clicks from setState as well as for real taps.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
