/*
 * Shows a bottom sheet dialog with two share choices and a cancel choice for a report link with a
 * title, content and image. The values come from the four-argument constructor;
 * onSaveInstanceState writes them to the saved state and onCreate reads them back, so a rebuilt
 * fragment keeps them. onCreateDialog builds the dialog, binds the three choice layouts and then
 * calls initView to wire their clicks. Each share choice posts an RxBusEventBean on RxBus2 with
 * its own code, and cancel dismisses the dialog. The remaining lifecycle overrides call super and
 * then pass each event to the tracking helpers.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.checks.bean.CarBasicInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

/**
 * 分享弹框
 */

public class CarDetailShareFragment extends DialogFragment {
    /**
     * The share values live in fields and in the saved instance state, not in fragment arguments.
     */
    private static final String TAG = "CarDetailShareFragment";
    /**
     * Set in onAttach; onCreateDialog falls back to the activity if it is still null, because the
     * inflater is fetched from this context.
     */
    private Context mContext;
    /**
     * The four share values below go unchanged into every share event; any of them can be null if
     * the default constructor was used and no state was saved.
     */
    private String mReportUrl;
    private LayoutInflater mInflater;
    private CarBasicInfoBean mCarBasicInfoBean;
    private String mCarTitle;
    private String mCarContent;
    private String mImageUrl;
    /**
     * The three choice layouts stay null until ButterKnife.bind runs in onCreateDialog.
     */
    @BindView(R2.id.car_detail_share_circle_llyt)
    LinearLayout car_detail_share_circle_llyt;
    @BindView(R2.id.car_detail_share_friend_llyt)
    LinearLayout car_detail_share_friend_llyt;
    @BindView(R2.id.car_detail_share_cancel_llyt)
    LinearLayout car_detail_share_cancel_llyt;

    /**
     * A fragment rebuilt by the system comes through this constructor, and its share values are
     * restored from the saved instance state in onCreate.
     */
    public CarDetailShareFragment() {
    }

    /**
     * Values given here live only in fields, so they survive a rebuild of the fragment only
     * through onSaveInstanceState.
     */
    public CarDetailShareFragment(String reportUrl, String title, String content, String imageUrl) {
        this.mReportUrl = reportUrl;
        this.mCarTitle = title;
        this.mCarContent = content;
        this.mImageUrl = imageUrl;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only when the fragment is being rebuilt. The keys must match
        // those written in onSaveInstanceState, and a missing key yields null.
        if (savedInstanceState != null) {
            mReportUrl = savedInstanceState.getString("share_report_url");
            mCarTitle = savedInstanceState.getString("share_title");
            mCarContent = savedInstanceState.getString("share_content");
            mImageUrl = savedInstanceState.getString("share_image_url");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("share_report_url", mReportUrl);
        outState.putString("share_title", mCarTitle);
        outState.putString("share_content", mCarContent);
        outState.putString("share_image_url", mImageUrl);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题
        if (null == mContext) {
            mContext = getActivity();
        }
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent and then set as the dialog's content.
        View contentView = mInflater.inflate(R.layout.car_detail_share_fg, null, false);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        // Binding must come before initView, which calls setOnClickListener on the bound layouts
        // and would throw a NullPointerException on unbound ones.
        ButterKnife.bind(this, contentView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        // The window is pinned to the bottom of the screen and stretched to full width, with the
        // AnimBottom animation set above.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        initView();
        return dialog;
    }

    private void initView() {
        car_detail_share_circle_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler runs between the NBSActionInstrumentation enter and exit
                // calls, then reports the click to SensorsDataAutoTrackHelper.
                NBSActionInstrumentation.onClickEventEnter(v);
                // Both share handlers build the event the same way and differ only in the code,
                // 50002 here and 50003 below. Posting the event does not dismiss the dialog.
                RxBusEventBean mRxBusEventBean = new RxBusEventBean(50002, mReportUrl, mCarTitle, mCarContent, mImageUrl, getContext());
                RxBus2.get().post(mRxBusEventBean);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        car_detail_share_friend_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                RxBusEventBean mRxBusEventBean = new RxBusEventBean(50003, mReportUrl, mCarTitle, mCarContent, mImageUrl, getContext());
                RxBus2.get().post(mRxBusEventBean);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        car_detail_share_cancel_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * This override and the ones below call super first, then pass the same event to the tracking
     * helpers; onResume passes it to SensorsDataAutoTrackHelper alone.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
