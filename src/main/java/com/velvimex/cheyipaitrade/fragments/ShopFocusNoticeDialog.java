/*
 * Shows a centred, dimmed notice dialog about following a shop, with a close icon and one action
 * button. The factory stores an optional type in the arguments, which onCreateDialog reads to pick
 * the text. With type "close" the action button confirms and forwards the tap to the listener set
 * by the caller. Otherwise the layout's own texts stay, and a matching button text opens the
 * notification settings. Lifecycle callbacks are wrapped by timing and tracking hooks.
 */
package com.velvimex.cheyipaitrade.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bonree.sdk.agent.engine.external.ActivityInfo;
import com.bonree.sdk.agent.engine.external.MethodInfo;
import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.cheyipaicommon.utils.NoticeUtils;
import com.velvimex.cheyipaitrade.R;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

public class ShopFocusNoticeDialog extends DialogFragment implements View.OnClickListener {

    private final static String INTENT_KEY_TYPE = "type";
    private Context mContext;
    private String mType;
    private View.OnClickListener mOnConfirmListener;

    /**
     * Leaves the type unset, so getString returns null, "close".equals(null) is false and the
     * layout's default texts are shown.
     */
    public static ShopFocusNoticeDialog newInstance() {
        ShopFocusNoticeDialog dialog = new ShopFocusNoticeDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Both factories set an arguments bundle, which onCreateDialog reads without a null check, so
     * an instance built with the plain constructor would fail there.
     */
    public static ShopFocusNoticeDialog newInstance(String type) {
        ShopFocusNoticeDialog dialog = new ShopFocusNoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_TYPE, type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Told when the confirm button of the "close" type is tapped, so the caller can unfollow.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        mOnConfirmListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mContext is set in onAttach, which the fragment lifecycle runs before onCreateDialog.
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View view = XMLParseInstrumentation.inflate(mContext, R.layout.cyp_shop_focus_notice_dialog, null);
        ImageView closeIv = view.findViewById(R.id.shop_focus_notice_close_iv);
        TextView titleTv = view.findViewById(R.id.shop_focus_notice_title_tv);
        TextView contentTv = view.findViewById(R.id.shop_focus_notice_content_tv);
        TextView settingTv = view.findViewById(R.id.shop_focus_notice_setting_tv);
        mType = getArguments().getString(INTENT_KEY_TYPE);
        // Comparing from the literal side keeps a null type from throwing.
        if ("close".equals(mType)) {
            titleTv.setText("取消关注");
            contentTv.setText("取消后，无法接收店铺车辆上拍推送"
                    + "\n 及交易信息等");
            settingTv.setText("确定");
        }
        closeIv.setOnClickListener(this);
        // settingTv is a local that is never reassigned, which lets this anonymous listener read
        // its current text.
        settingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShopFocusNoticeDialog.class);
                // Dismissing first does not clear the view's text, so the check below still sees
                // what the user tapped.
                dismiss();
                // Open the system notification settings when the button asks to enable push
                if ("开启推送通知".equals(settingTv.getText())) {
                    NoticeUtils.open(mContext);
                } else if (mOnConfirmListener != null) {
                    // The listener gets the tapped button view, not the dialog.
                    mOnConfirmListener.onClick(v);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // Height is fixed at 350 dp converted to pixels for the device's density, while width
            // follows the content.
            layoutParams.height = DeviceUtils.dp2px(mContext, 350);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            // 0.5 dims the screen behind the dialog to half strength.
            window.setDimAmount(0.5f);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Used only by the close icon, so every tap here just dismisses, wrapped by the same enter
        // and end hooks as the button.
        MethodInfo.onClickEventEnter(v, this);
        v.getId();
        dismiss();
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking registration first means unregister is only called for an instance that is
        // registered.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start hook runs before super and the end hook after it, so together they bracket the
        // framework's own work; the same pairing repeats in the callbacks below.
        ActivityInfo.startCreateFragment(getLifecycleActivity(), this);
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getLifecycleActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the superclass view unchanged; the visible content comes from onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getLifecycleActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        ActivityInfo.endOnHiddenChanged(getLifecycleActivity(), this, hidden);
        // The tracking call runs after the end hook, outside the timed span.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getLifecycleActivity(), this);
        super.onPause();
        ActivityInfo.endOnPauseFragment(getLifecycleActivity(), this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getLifecycleActivity(), this);
        super.onResume();
        ActivityInfo.endOnResumeFragment(getLifecycleActivity(), this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getLifecycleActivity(), this);
        super.onStart();
        ActivityInfo.endOnStartFragment(getLifecycleActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getLifecycleActivity(), this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getLifecycleActivity(), this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public FragmentActivity getLifecycleActivity() {
        // Returns null when the fragment is not attached, which the hooks then receive as is.
        return getActivity();
    }
}
