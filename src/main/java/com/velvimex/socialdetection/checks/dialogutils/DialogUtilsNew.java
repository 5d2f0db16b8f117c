/*
 * Builds and shows the app's modal dialogs through static helpers: confirmations with one to three
 * buttons, a web page with a close icon, an upload progress box, an energy-type picker, a
 * personal-data confirmation, an info list and a configuration/fault chooser. Each helper follows
 * the same order of steps. It creates the dialog, inflates a layout, fills or shows views from the
 * arguments, and wires click handlers that mostly dismiss first and then call the caller's
 * listener. It then sets the content view and window animation, shows the dialog, and in most
 * cases blocks cancelling afterwards. Every handler set through setOnClickListener is bracketed by
 * the NBS enter/exit calls and reported to the Sensors tracker, and no helper returns anything, so
 * callers only react through the listeners they pass in.
 */
package com.velvimex.socialdetection.checks.dialogutils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.adapter.RingCarCheckFaultAdapter;
import com.velvimex.socialdetection.checks.bean.CheckFaultValueBean;
import com.velvimex.socialdetection.checks.bean.GetCollectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RingCarCheckFaultItemMixedBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionInfoSureBean;
import com.velvimex.socialdetection.checks.view.DialogWrapper;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so every call builds an independent dialog whose only references live in its
 * own click handlers; two calls in a row stack two dialogs rather than reusing one.
 */
@NBSInstrumented
public class DialogUtilsNew {

    //展示二个按钮的dialog,标题，内容可有可无
    public static void showTwoButtonDialog(Context context, String title, String content, String leftContent, String rightContent, final View.OnClickListener leftOnClick, final View.OnClickListener rightOnClick) {

        // Any exception while inflating, filling or showing is printed and swallowed, so the
        // caller gets neither a dialog nor an error.
        try {

            // Declared final so the anonymous click handlers below can capture it and dismiss it
            // later.
            final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog, false);

            //初始化通用提示文字Dialog
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.two_button_dialog_layout_new, null);

            TextView title_dialog = (TextView) dialogView.findViewById(R.id.dialog_title);
            TextView content_dialog = (TextView) dialogView.findViewById(R.id.dialog_content);
            TextView leftButton = (TextView) dialogView.findViewById(R.id.dialog_left_button);
            TextView rightButton = (TextView) dialogView.findViewById(R.id.dialog_right_button);

            //判断标题是否为空
            if (TextUtils.isEmpty(title)) {
                title_dialog.setVisibility(View.GONE);
            } else {
                title_dialog.setVisibility(View.VISIBLE);
                title_dialog.setText(title);
            }

            //判断内容是否为空
            if (TextUtils.isEmpty(content)) {
                content_dialog.setVisibility(View.GONE);
            } else {
                content_dialog.setVisibility(View.VISIBLE);
                content_dialog.setText(content);
            }

            // Button labels are set without checks, so a null or empty label leaves that button
            // blank but still wired to its listener.
            leftButton.setText(leftContent);
            rightButton.setText(rightContent);

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    // Dismissing before calling the listener means the listener runs with this
                    // dialog already closed and can open another dialog or leave the screen; the
                    // isShowing check skips the dismiss when the dialog is already gone.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Called without a null check, so callers must pass a non-null leftOnClick or
                    // this tap throws.
                    leftOnClick.onClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Same order as the left button: dismiss first, then the non-null-checked
                    // rightOnClick.
                    rightOnClick.onClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The inflated view is installed on the dialog's window, and the no-animation style is
            // applied so the dialog appears and disappears without the default transition.
            dialog.getWindow().setContentView(dialogView);
            dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
            // setCancelable(false) is applied right after show and stays in force, so neither Back
            // nor an outside tap closes the dialog; pressing one of the two buttons is the only
            // way out, and each of those runs its listener.
            dialog.show();
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 内容加说明信息、单按钮的提示dialog
     */
    public static void showRingCarUnEnableDialog(Context context, String content, String errorCode, View.OnClickListener onClick) {
        // One-button notice whose main text and secondary errorCode line are both set as given;
        // failures are printed and swallowed as in the two-button helper.
        try {
            final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog_no_full, false);

            //初始化通用提示文字Dialog
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.ring_car_unenable_dialog_layout, null);

            TextView content_dialog = (TextView) dialogView.findViewById(R.id.dialog_content);
            TextView message_dialog = (TextView) dialogView.findViewById(R.id.dialog_message);
            TextView leftButton = (TextView) dialogView.findViewById(R.id.dialog_go_button);

            // No empty checks here, so a null content or errorCode simply shows as empty text.
            content_dialog.setText(content);
            message_dialog.setText(errorCode);

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Runs after dismissal and is not null-checked, so onClick must be supplied.
                    onClick.onClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            dialog.getWindow().setContentView(dialogView);
            dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
            //点击外部，dialog消失
            dialog.setCanceledOnTouchOutside(true);

            // setCancelable(false) is never called and outside taps are allowed to cancel, so the
            // dialog can close without onClick ever running; callers cannot count on the listener
            // as the only exit.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 带关闭按钮的弹窗，标题、内容、左右按钮为空时不显示
     */
    public static void ringCarDefectCloseDialog(final Context context, String title, String message, boolean isClose, String left, String right, final View.OnClickListener onCloseClickLeft, View.OnClickListener onCloseClickRight) {

        // There is no try/catch here, so inflation or show failures reach the caller, unlike the
        // first two helpers.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog, true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.ring_car_camera_close_defect_dialog, null);
        TextView tvLeft = (TextView) inflate.findViewById(R.id.dialog_tv_left);
        TextView tvRight = (TextView) inflate.findViewById(R.id.dialog_tv_right);
        TextView tv_message =  inflate.findViewById(R.id.dialog_tv_message);
        TextView tv_content =  inflate.findViewById(R.id.dialog_tv_content);
        ImageView imageView =  inflate.findViewById(R.id.dialog_close_iv);

        // Views are only ever switched to VISIBLE in this method; nothing sets them GONE, so a
        // null or empty title, message or label leaves that view with whatever visibility the
        // layout declares, and the same holds for the close icon when isClose is false.
        if (!TextUtils.isEmpty(title)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(message);
        }
        if (isClose) {
            imageView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(left)) {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(right);
        }

        // Dismisses without the isShowing check used elsewhere, then calls onCloseClickLeft, which
        // is not null-checked and so must be supplied whenever the left button can be tapped.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mDialog.dismiss();
                onCloseClickLeft.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Same for the right button: dismiss, then the non-null-checked onCloseClickRight.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mDialog.dismiss();
                onCloseClickRight.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The close icon only dismisses; neither caller listener runs, so the caller receives no
        // callback on this path.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Here the view is set on the Dialog itself rather than its window, and no window
        // animation style is applied.
        mDialog.setContentView(inflate);
        // Cancelling is disabled after show, so the two buttons and the optional close icon are
        // the only exits.
        mDialog.show();
        mDialog.setCancelable(false);
    }


    /**
     * 带关闭按钮的弹窗，标题、内容、左右按钮为空时不显示
     */
    public static void secondAllFilmCloseDialog(final Context context, String title, String message, boolean isClose, String left, String right, final View.OnClickListener onCloseClickLeft, View.OnClickListener onCloseClickRight) {

        // Same flow as ringCarDefectCloseDialog, differing only in the inflated layout; that
        // layout must therefore contain every id looked up below, or findViewById returns null and
        // the first setter call throws.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog, true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.second_all_film_close_dialog, null);
        TextView tvLeft = (TextView) inflate.findViewById(R.id.dialog_tv_left);
        TextView tvRight = (TextView) inflate.findViewById(R.id.dialog_tv_right);
        TextView tv_message =  inflate.findViewById(R.id.dialog_tv_message);
        TextView tv_content =  inflate.findViewById(R.id.dialog_tv_content);
        ImageView imageView =  inflate.findViewById(R.id.dialog_close_iv);

        // Same visibility rule: non-empty values turn views on, empty ones leave the layout's
        // default in place.
        if (!TextUtils.isEmpty(title)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(message);
        }
        if (isClose) {
            imageView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(left)) {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(right);
        }

        // Dismisses, then calls onCloseClickLeft without a null check.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mDialog.dismiss();
                onCloseClickLeft.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Dismisses, then calls onCloseClickRight without a null check.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mDialog.dismiss();
                onCloseClickRight.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Dismiss only; no caller listener is notified.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Content goes on the Dialog, then show, then cancelling is blocked, leaving the buttons
        // and icon as the only exits.
        mDialog.setContentView(inflate);
        mDialog.show();
        mDialog.setCancelable(false);
    }




    /**
     * 带关闭按钮的弹窗，标题、内容、左右按钮为空时不显示
     */
    public static void contentLeftCloseDialog(final Context context, String title, String message, boolean isClose, String left, String right, final View.OnClickListener onCloseClickLeft, View.OnClickListener onCloseClickRight) {

        // Third copy of the close-icon dialog flow, over a different layout; nothing is shared
        // with the other two, so a behaviour change in one does not reach the others.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog, true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.content_left_close_icon_dialog, null);
        TextView tvLeft = (TextView) inflate.findViewById(R.id.dialog_tv_left);
        TextView tvRight = (TextView) inflate.findViewById(R.id.dialog_tv_right);
        TextView tv_message =  inflate.findViewById(R.id.dialog_tv_message);
        TextView tv_content =  inflate.findViewById(R.id.dialog_tv_content);
        ImageView imageView =  inflate.findViewById(R.id.dialog_close_iv);

        // Only non-empty values make views visible; empty ones keep the layout's visibility.
        if (!TextUtils.isEmpty(title)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(message);
        }
        if (isClose) {
            imageView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(left)) {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(right);
        }

        // Dismiss, then the non-null-checked left listener.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mDialog.dismiss();
                onCloseClickLeft.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Dismiss, then the non-null-checked right listener.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mDialog.dismiss();
                onCloseClickRight.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The close icon dismisses without telling the caller.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mDialog.setContentView(inflate);
        mDialog.show();
        // Cancelling is blocked after show, matching the other close-icon dialogs.
        mDialog.setCancelable(false);
    }

    /**
     * 查看示例图
     *
     * @param context
     * @param url 示例页面地址
     */
    public static void showRingCarSimpleDialog(final Context context,String url) {
        // Shows a web page at url inside the dialog, with a close icon as the only button.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog, true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.ring_car_sample_dialog, null);
        BridgeWebView webView = (BridgeWebView) inflate.findViewById(R.id.sampleUrl_dialog_webView);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.sampleUrl_dialog_close);

        if (webView instanceof View){
            NBSWebLoadInstrument.loadUrl((View) webView,url);
        } else {
            webView.loadUrl(url);
        }

        // Dismiss only; the caller gets no callback when the page is closed.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                mDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mDialog.setContentView(inflate);
        // Outside taps are disabled before the dialog is shown, so the close icon is the touch
        // path that closes it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 上传dialog
     *
     * @param context
     * @param content
     */
    public static void showUploadDialog(final Context context, int imageId, String content) {
        // A plain Dialog with check_tip_dialog is used here instead of DialogWrapper, and no
        // try/catch guards the build.
        final Dialog dialog = new Dialog(context, R.style.check_tip_dialog);

        //初始化通用提示文字Dialog
        LayoutInflater upload_dialog_layout = LayoutInflater.from(context);
        View loadingDialogView = upload_dialog_layout.inflate(R.layout.ring_car_upload_dialog, null);

        ProgressBar dialogiconImg = (ProgressBar) loadingDialogView.findViewById(R.id.upload_dialog_icon);
        TextView dialogTV = (TextView) loadingDialogView.findViewById(R.id.upload_dialog_content);
        // Only the text is filled from the arguments; the progress view keeps whatever the layout
        // defines.
        dialogTV.setText(content);

        dialog.getWindow().setContentView(loadingDialogView);
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        // Outside taps are ignored and the layout has no wired button, so touches alone do not
        // close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 选择能源类型dialog
     */
    public static void showEnergyDialog(final Context context, final ShowEnergyDialogOnClickListener energyDialogOnClickListener, final View.OnClickListener closeClick) {
        // Lets the user pick exactly one of two energy types. The only state is the two
        // CheckBoxes, which behave as an exclusive pair that also allows neither to be checked.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog, true);

        LayoutInflater upload_dialog_layout = LayoutInflater.from(context);
        View loadingDialogView = upload_dialog_layout.inflate(R.layout.new_one_energy_dialog, null);

        ImageView dialogClose = loadingDialogView.findViewById(R.id.energy_dialog_close);
        RelativeLayout fuelLayout = loadingDialogView.findViewById(R.id.energy_fuel_layout);
        CheckBox fuelCheckBox = loadingDialogView.findViewById(R.id.energy_fuel_check);
        RelativeLayout electricLayout = loadingDialogView.findViewById(R.id.energy_electric_layout);
        CheckBox electricCheckBox = loadingDialogView.findViewById(R.id.energy_electric_check);
        TextView dialogSubmit = loadingDialogView.findViewById(R.id.energy_dialog_submit);

        // Tapping the fuel row toggles it; turning it on also clears the electric box and resets
        // that row's background, so at most one box is ever checked. Example: electric checked,
        // tap fuel, then fuel is checked with the select background and electric is unchecked with
        // the normal one; tap fuel again and neither is checked.
        fuelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Each checkbox change is paired with a matching background change so the row's
                // look always mirrors its checked state.
                if (fuelCheckBox.isChecked()) {
                    fuelCheckBox.setChecked(false);
                    fuelLayout.setBackgroundResource(R.drawable.new_one_energyl_dialog_normal);
                } else {
                    fuelCheckBox.setChecked(true);
                    fuelLayout.setBackgroundResource(R.drawable.new_one_energyl_dialog_select);
                    if (electricCheckBox.isChecked()) {
                        electricCheckBox.setChecked(false);
                        electricLayout.setBackgroundResource(R.drawable.new_one_energyl_dialog_normal);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Mirror image of the fuel handler with the roles swapped, keeping the same one-or-none
        // rule.
        electricLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (electricCheckBox.isChecked()) {
                    electricCheckBox.setChecked(false);
                    electricLayout.setBackgroundResource(R.drawable.new_one_energyl_dialog_normal);
                } else {
                    electricCheckBox.setChecked(true);
                    electricLayout.setBackgroundResource(R.drawable.new_one_energyl_dialog_select);
                    if (fuelCheckBox.isChecked()) {
                        fuelCheckBox.setChecked(false);
                        fuelLayout.setBackgroundResource(R.drawable.new_one_energyl_dialog_normal);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Only forwards to closeClick, which is not null-checked; this handler does not dismiss
        // the dialog itself.
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                closeClick.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        // With neither box checked, a toast asks for a choice and the dialog stays open. With one
        // checked, its fixed label is reported and the dialog closes. A null
        // energyDialogOnClickListener is tolerated: the dialog still dismisses, just without a
        // report.
        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (fuelCheckBox.isChecked() || electricCheckBox.isChecked()) {
                    if (energyDialogOnClickListener != null) {
                        // Fuel is tested first, but the row handlers keep the boxes exclusive, so
                        // exactly one of these branches matches here.
                        if (fuelCheckBox.isChecked()) {
                            energyDialogOnClickListener.onSubmitClick("燃油");
                        } else if (electricCheckBox.isChecked()) {
                            energyDialogOnClickListener.onSubmitClick("电动");
                        }
                    }
                    dialog.dismiss();
                } else {
                    RingCarBlackToastUtils.show(context, "请选择能源类型");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Content is set on the Dialog; after show, cancelling is disabled, so Back and outside
        // taps do nothing.
        dialog.setContentView(loadingDialogView);
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Receives the chosen type as one of the two fixed Chinese labels passed in the submit
     * handler, not as a code, so callers must compare against those exact strings.
     */
    public interface ShowEnergyDialogOnClickListener {
        void onSubmitClick(String energyType);
    }


    /**
     * 提交信息确认dialog
     */
    public static void showCollectionSubmitDialog(Context context, GetCollectionInfoBean.DataBean dataBean, final View.OnClickListener leftOnClick, final View.OnClickListener rightOnClick) {
        // Shows the collected personal data read-only for confirmation; dataBean's getters are
        // called directly, so it must not be null.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog, false);

        //初始化通用提示文字Dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.collection_submit_dialog_layout, null);

        TextView nameDialog = dialogView.findViewById(R.id.dialog_name);
        TextView sexDialog = dialogView.findViewById(R.id.dialog_sex);
        TextView cardNumberDialog = dialogView.findViewById(R.id.dialog_card_number);
        TextView cardStartTimeDialog = dialogView.findViewById(R.id.dialog_card_start_time);
        TextView cardEndTmeDialog = dialogView.findViewById(R.id.dialog_card_end_time);
        TextView phoneDialog = dialogView.findViewById(R.id.dialog_phone);
        TextView emailDialog = dialogView.findViewById(R.id.dialog_email);
        TextView yearDialog = dialogView.findViewById(R.id.dialog_year);
        TextView leftButton = dialogView.findViewById(R.id.dialog_left_button);
        TextView rightButton = dialogView.findViewById(R.id.dialog_right_button);

        // Plain text fields are copied as returned; a null value shows as empty text.
        nameDialog.setText(dataBean.getRealName());

        // Sex arrives as a string code: "1" and "2" map to the two labels, and any other value,
        // including null, leaves the view's inflated text unchanged. Calling equals on the
        // constant keeps a null code from throwing.
        if ("1".equals(dataBean.getSex())) {
            sexDialog.setText("男");
        } else if ("2".equals(dataBean.getSex())) {
            sexDialog.setText("女");
        }

        cardNumberDialog.setText(dataBean.getCardNo());
        cardStartTimeDialog.setText(dataBean.getCardNoValidityStart());
        cardEndTmeDialog.setText(dataBean.getCardNoValidityEnd());
        phoneDialog.setText(dataBean.getPhone());
        emailDialog.setText(dataBean.getEmail());

        // Work-year codes "0" to "5" map to fixed labels, for example "3" gives the "2年以上" label;
        // an unknown or null code leaves the inflated text, and equals on the constant avoids a
        // null throw.
        if ("0".equals(dataBean.getWorkYear())) {
            yearDialog.setText("无经验");
        } else if ("1".equals(dataBean.getWorkYear())) {
            yearDialog.setText("1年以内");
        } else if ("2".equals(dataBean.getWorkYear())) {
            yearDialog.setText("1年以上");
        } else if ("3".equals(dataBean.getWorkYear())) {
            yearDialog.setText("2年以上");
        } else if ("4".equals(dataBean.getWorkYear())) {
            yearDialog.setText("3年以上");
        } else if ("5".equals(dataBean.getWorkYear())) {
            yearDialog.setText("5年以上");
        }

        // Dismiss, then leftOnClick, which is not null-checked.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                leftOnClick.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Dismiss, then rightOnClick, which is not null-checked.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                rightOnClick.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        // Cancelling is blocked after show, so the user must pick one of the two buttons.
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * 信息确认列表dialog
     */
    public static void infoSureDialog(Context context, List<SocialDetectionInfoSureBean> data, View.OnClickListener submitOnClick) {
        // Shows one row per element of data in list order, plus a close icon and a submit button.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog, false);

        //初始化通用提示文字Dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.detection_info_sure_dialog, null);

        ImageView closeView = dialogView.findViewById(R.id.info_sure_dialog_close);
        RecyclerView recyclerView = dialogView.findViewById(R.id.info_sure_dialog_recycler);
        TextView submitView = dialogView.findViewById(R.id.info_sure_dialog_submit);
        

        // Close only dismisses; submitOnClick is not called on this path.
        closeView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Here the listener runs before dismissal, the reverse of the other helpers, so it sees
        // the dialog still showing; if it throws, the dismiss below is skipped.
        submitView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            submitOnClick.onClick(v);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Vertical linear list; each row is bound by InfoSureDialogAdapter from the matching bean.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        InfoSureDialogAdapter dialogAdapter = new InfoSureDialogAdapter(R.layout.detection_info_sure_dialog_item,data);
        recyclerView.setAdapter(dialogAdapter);

        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        dialog.show();
        // With cancelling blocked, close and submit are the only exits.
        dialog.setCancelable(false);
    }

    /**
     * 拍照提示dialog
     */
    public static void carPhotoAiDialog(Context context, String content, final View.OnClickListener onClick) {
        // Single-acknowledge tip: the content text is shown, and the button dismisses and then
        // calls onClick, which must be non-null.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog, false);

        //初始化通用提示文字Dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.car_photo_ai_dialog_layout_new, null);

        TextView carPhotoDialogContent = dialogView.findViewById(R.id.car_photo_dialog_content);
        TextView carPhotoDialogKnow = dialogView.findViewById(R.id.car_photo_dialog_know);

        carPhotoDialogContent.setText(content);
        carPhotoDialogKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                onClick.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * 选择拍摄视频还是选择相册视频
     */
    public static void albumVideoDialog(Context context, final View.OnClickListener videoOnClick, final View.OnClickListener albumOnClick ) {
        // Three exits: close only dismisses, while the video and album entries each dismiss and
        // then call their own listener, so at most one caller listener runs per dialog.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog, false);

        //初始化通用提示文字Dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.album_choose_video_dialog, null);

        ImageView closeView = dialogView.findViewById(R.id.album_video_dialog_close);
        TextView goVideoView = dialogView.findViewById(R.id.album_video_dialog_go_video);
        TextView goAlbumView = dialogView.findViewById(R.id.album_video_dialog_go_album);

        closeView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Both listeners are called without null checks, so each must be supplied.
        goVideoView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            videoOnClick.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        goAlbumView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            albumOnClick.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        dialog.show();
        // Back and outside taps are blocked, leaving the three buttons as the only exits.
        dialog.setCancelable(false);
    }

    /**
     * 选择配置项和故障的弹窗
     */
    public static void checkFaultDialog(Context context, RingCarCheckFaultItemMixedBean checkFaultBean, View.OnClickListener onClickListener) {
        // Edits the selected flags of the bean's configuration and fault options in place. Close
        // reverts by swapping in snapshots taken before showing, while submit keeps the edits once
        // any mandatory sections pass validation.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog, false);

        //初始化通用提示文字Dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.ring_car_check_fault_dialog, null);

        ImageView closeView = dialogView.findViewById(R.id.check_fault_dialog_close);
        LinearLayout checkLayout = dialogView.findViewById(R.id.check_fault_dialog_small_one);
        TextView checkMust = dialogView.findViewById(R.id.check_fault_dialog_check_must);
        RecyclerView checkRecycler = dialogView.findViewById(R.id.check_fault_dialog_check_list);

        LinearLayout faultLayout = dialogView.findViewById(R.id.check_fault_dialog_small_two);
        TextView faultMust = dialogView.findViewById(R.id.check_fault_dialog_fault_must);
        RecyclerView faultRecycler = dialogView.findViewById(R.id.check_fault_dialog_fault_list);

        RelativeLayout submitLayout = dialogView.findViewById(R.id.check_fault_dialog_submit);

        //必选状态
        Integer configMust = checkFaultBean.getConfigMust();
        // Both values are compared with == 1 below, which unboxes them, so neither may be null.
        Integer defectMust = checkFaultBean.getDefectMust();

        //配置项列表
        List configValues = checkFaultBean.getConfigValues();

        //故障列表
        List defectValues = checkFaultBean.getDefectValues();

        //备份原数据，关闭弹窗时恢复
        List<CheckFaultValueBean> copyConfigValues = copyOldData(configValues);
        List<CheckFaultValueBean> copyDefectValues = copyOldData(defectValues);


        // A section with a null or empty list is hidden entirely, both its heading row and its
        // list.
        if (configValues != null && configValues.size() > 0) {
            checkLayout.setVisibility(View.VISIBLE);
            checkRecycler.setVisibility(View.VISIBLE);
        } else {
            checkLayout.setVisibility(View.GONE);
            checkRecycler.setVisibility(View.GONE);
        }

        if (defectValues != null && defectValues.size() > 0) {
            faultLayout.setVisibility(View.VISIBLE);
            faultRecycler.setVisibility(View.VISIBLE);
        } else {
            faultLayout.setVisibility(View.GONE);
            faultRecycler.setVisibility(View.GONE);
        }


        // A value of 1 marks the section mandatory; anything else shows the optional label. The
        // flag also drives the submit check below.
        if (configMust == 1) {
            checkMust.setText("(必选)");
        } else {
            checkMust.setText("(可选)");
        }

        if (defectMust == 1) {
            faultMust.setText("(必选)");
        } else {
            faultMust.setText("(可选)");
        }

        // Options are laid out as chips that flow left to right, wrap onto new lines, start at the
        // left edge and are vertically centred within each line.
        RingCarCheckFaultAdapter configAdapter = new RingCarCheckFaultAdapter(R.layout.ring_car_check_fault_dialog_adapter_item, configValues);
        FlexboxLayoutManager checkFaultLayoutManage = new FlexboxLayoutManager(context);
        checkFaultLayoutManage.setFlexDirection(FlexDirection.ROW);
        checkFaultLayoutManage.setFlexWrap(FlexWrap.WRAP);
        checkFaultLayoutManage.setAlignItems(AlignItems.CENTER);
        checkFaultLayoutManage.setJustifyContent(JustifyContent.FLEX_START);
        checkRecycler.setLayoutManager(checkFaultLayoutManage);
        checkRecycler.setAdapter(configAdapter);

        //配置项单选
        configAdapter.setAddDefectItemOnClickListener((view, checkFaultValueBean, integer) -> {
            if (checkFaultValueBean.isSelected()) {
                checkFaultValueBean.setSelected(false);
                view.setTextColor(Color.parseColor("#1B1C33"));
                view.setBackgroundResource(R.drawable.ring_car_check_fault_dialog_dark);
            } else {
                for (int i = 0; i < configValues.size(); i++) {
                    CheckFaultValueBean checkFaultValueBean1 = (CheckFaultValueBean) configValues.get(i);
                    checkFaultValueBean1.setSelected(false);
                }
                checkFaultValueBean.setSelected(true);
                view.setTextColor(Color.parseColor("#FF4B0A"));
                view.setBackgroundResource(R.drawable.ring_car_check_fault_dialog_light);
                // Only the select path rebinds the whole list, because clearing the other flags
                // changes chips that were not tapped; the deselect path changes only the tapped
                // chip, which is repainted directly.
                configAdapter.notifyDataSetChanged();
            }
        });

        // Same chip layout as the configuration list, over the defect options.
        RingCarCheckFaultAdapter defectAdapter = new RingCarCheckFaultAdapter(R.layout.ring_car_check_fault_dialog_adapter_item, defectValues);
        FlexboxLayoutManager defectFaultLayoutManage = new FlexboxLayoutManager(context);
        defectFaultLayoutManage.setFlexDirection(FlexDirection.ROW);
        defectFaultLayoutManage.setFlexWrap(FlexWrap.WRAP);
        defectFaultLayoutManage.setAlignItems(AlignItems.CENTER);
        defectFaultLayoutManage.setJustifyContent(JustifyContent.FLEX_START);
        faultRecycler.setLayoutManager(defectFaultLayoutManage);
        faultRecycler.setAdapter(defectAdapter);

        //故障可多选
        defectAdapter.setAddDefectItemOnClickListener((view, checkFaultValueBean, integer) -> {
            if (checkFaultValueBean.isSelected()) {
                checkFaultValueBean.setSelected(false);
                view.setTextColor(Color.parseColor("#1B1C33"));
                view.setBackgroundResource(R.drawable.ring_car_check_fault_dialog_dark);
            } else {
                checkFaultValueBean.setSelected(true);
                view.setTextColor(Color.parseColor("#FF4B0A"));
                view.setBackgroundResource(R.drawable.ring_car_check_fault_dialog_light);
            }
        });


        // Validation runs before anything else. Example: configMust is 1 and three options exist
        // with none selected, so a toast appears and the dialog stays open. A mandatory section
        // with a null or empty list passes, since it is hidden. Each early return still calls the
        // exit and tracking hooks so the instrumentation stays paired. After validation, the
        // optional onClickListener runs and then the dialog closes.
        submitLayout.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (configMust == 1) {
                if (configValues != null && configValues.size() > 0) {
                    if (isCheckFaultMustOk(configValues)) {

                    } else {
                        RingCarBlackToastUtils.show(context, "请选择配置项");
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
            }

            if (defectMust == 1) {
                if (defectValues != null && defectValues.size() > 0) {
                    if (isCheckFaultMustOk(defectValues)) {

                    } else {
                        RingCarBlackToastUtils.show(context, "请选择故障");
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
            }

            if (onClickListener != null) {
                onClickListener.onClick(v);
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Close discards this session's toggles by putting the snapshots back on the bean; a list
        // that was null when the dialog opened comes back as an empty list, since copyOldData
        // never returns null.
        closeView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            checkFaultBean.setConfigValues(copyConfigValues);
            checkFaultBean.setDefectValues(copyDefectValues);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Back and outside taps are blocked, so submit and close are the only exits, and only
        // close restores the earlier selection.
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Scans in order and stops at the first selected element; an empty list yields false, and the
     * callers above only call it with non-empty lists.
     */
    private static boolean isCheckFaultMustOk(List<CheckFaultValueBean> checkFaultValueBeans) {
        boolean isOk = false;
        for (int i = 0; i < checkFaultValueBeans.size(); i++) {
            CheckFaultValueBean checkFaultValueBean = (CheckFaultValueBean) checkFaultValueBeans.get(i);
            if (checkFaultValueBean.isSelected()) {
                isOk = true;
                break;
            }
        }
        return isOk;
    }

    /**
     * Copies only valueType, defectValueCode, defectValueName and selected into new beans, so the
     * snapshot keeps the option identity and selection but no other bean state. A null or empty
     * input yields a new empty list.
     */
    private static List<CheckFaultValueBean> copyOldData(List<CheckFaultValueBean> checkFaultValueBeans) {
        List<CheckFaultValueBean> copyCheckFaultValueBeans = new ArrayList<>();
        if (checkFaultValueBeans != null && checkFaultValueBeans.size() > 0) {
            for (int i = 0; i < checkFaultValueBeans.size(); i++) {
                CheckFaultValueBean checkFaultValueBean = new CheckFaultValueBean();
                checkFaultValueBean.setValueType(checkFaultValueBeans.get(i).getValueType());
                checkFaultValueBean.setDefectValueCode(checkFaultValueBeans.get(i).getDefectValueCode());
                checkFaultValueBean.setDefectValueName(checkFaultValueBeans.get(i).getDefectValueName());
                checkFaultValueBean.setSelected(checkFaultValueBeans.get(i).isSelected());
                copyCheckFaultValueBeans.add(checkFaultValueBean);
            }
        }
        return copyCheckFaultValueBeans;
    }

    /**
     * Binds each SocialDetectionInfoSureBean to one row of the info-confirmation list, showing its
     * name and content.
     */
    public static class InfoSureDialogAdapter extends BaseQuickAdapter<SocialDetectionInfoSureBean, BaseViewHolder> {

        public InfoSureDialogAdapter(int layoutResId, List<SocialDetectionInfoSureBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SocialDetectionInfoSureBean item) {
            TextView itemName = helper.getView(R.id.info_sure_item_name);
            TextView itemContent = helper.getView(R.id.info_sure_item_content);

            itemName.setText(item.getInfoName());
            itemContent.setText(item.getInfoContent());

            // Rows are recycled, so both branches set a colour; without the else, a reused row
            // could keep the highlight of an earlier item. Content exactly equal to "已上传" gets the
            // first colour, and any other value, including null, gets the second.
            if ("已上传".equals(item.getInfoContent())) {
                itemContent.setTextColor(Color.parseColor("#07C160"));
            } else {
                itemContent.setTextColor(Color.parseColor("#131212"));
            }
        }
    }


}
