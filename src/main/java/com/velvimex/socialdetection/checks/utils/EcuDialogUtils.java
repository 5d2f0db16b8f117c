/*
 * Builds and shows two modal choice dialogs from inflated layouts, and reports which button was
 * tapped to a caller-supplied callback as a numeric string code. Each show call creates its own
 * Dialog, so the shared singleton holds no dialog state and can be called repeatedly. Every button
 * handler follows the same order: close the dialog if it is still showing, call the callback when
 * one was given, then finish with the click-tracking hooks around the body. Closing the dialog by
 * tapping outside it never reaches a listener, so the caller gets no code in that case.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

public class EcuDialogUtils {

    private static EcuDialogUtils instance;

    private EcuDialogUtils() {}

    /**
     * Creates the single instance lazily on the first call; the second null check inside the class
     * lock stops two threads that both passed the outer check from each creating an instance.
     */
    public static EcuDialogUtils getInstance() {
        if (instance == null) {
            synchronized (EcuDialogUtils.class) {
                if (instance == null) {
                    instance = new EcuDialogUtils();
                }
                return instance;
            }
        }
        return instance;
    }


    /**
     * 开始检测弹窗
     */
    public void showStartCheckDiglog(Context context, final EcuDialogCallBack ecuDialogCallBack) {
        final Dialog dialog;
        // The dialog is final so the click listeners below can capture and close it; the layout is
        // inflated without a parent because the dialog becomes its container at setContentView.
        dialog = new Dialog(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.ecu_start_check_dialog_layout, null);
        TextView tvStart = (TextView) view.findViewById(R.id.ecu_start_check);
        TextView tvNoTools = (TextView) view.findViewById(R.id.ecu_no_tools);
        TextView tvNoEcu = (TextView) view.findViewById(R.id.ecu_no_ecu);
        TextView tvCancel = (TextView) view.findViewById(R.id.ecu_start_cancel);
        // Codes for this dialog: ecu_start_check sends "1", ecu_no_tools "2", ecu_no_ecu "3" and
        // ecu_start_cancel "4"; the callback can tell the buttons apart only by these strings.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking enter and exit calls bracket the handler body, and the last call
                // receives the tapped view.
                NBSActionInstrumentation.onClickEventEnter(view);
                // The isShowing check skips dismissing a dialog that has already been closed, for
                // example by a back press, before the click arrives.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A null callback is allowed; the click then only closes the dialog.
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("1");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvNoTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("2");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvNoEcu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("3");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("4");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Listeners are attached before the view is set and the dialog shown, so no tap can arrive
        // without a handler.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 查看结果弹窗
     */
    public void showSeeResultDiglog(Context context, final EcuDialogCallBack ecuDialogCallBack) {
        final Dialog dialog;
        // Codes for this dialog: ecu_see_result sends "1", ecu_check_again "2" and
        // ecu_see_result_cancel "3". Here "3" is the cancel button, whereas in the start dialog
        // "3" is ecu_no_ecu, so a callback shared by both dialogs cannot tell those two apart.
        dialog = new Dialog(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.ecu_see_result_dialog_layout, null);
        TextView tvSeeResult = (TextView) view.findViewById(R.id.ecu_see_result);
        TextView tvCheckAgain = (TextView) view.findViewById(R.id.ecu_check_again);
        TextView tvCancel = (TextView) view.findViewById(R.id.ecu_see_result_cancel);
        tvSeeResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("1");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvCheckAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("2");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (ecuDialogCallBack != null) {
                    ecuDialogCallBack.callBack("3");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Called on the UI thread that delivers the click, after the dialog has been dismissed, with
     * the code of the tapped button.
     */
    public interface EcuDialogCallBack {
        void callBack(String callBack);
    }

}
