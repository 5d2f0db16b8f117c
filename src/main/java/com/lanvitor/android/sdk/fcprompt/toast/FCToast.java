/*
 * Shows a toast whose content view is inflated from one of two layouts chosen by a style code,
 * with the message written into that layout's toastMessage text view. toast delegates to toast2
 * and discards its result, while toast2 returns the shown Toast so a caller can keep or cancel it,
 * or null when nothing was shown.
 */
package com.lanvitor.android.sdk.fcprompt.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.fcprompt.R;

public class FCToast {

    /**
     * Style codes matched by the switch cases in toast2.
     */
    public static final int TOAST_TYPE_DEFAULT = 0;
    public static final int TOAST_TYPE_SUCCESS = 1;

    public static void toast(Context pContext, String msg, int pDurationType, int pStyle) {
        toast2(pContext, msg, pDurationType, pStyle);
    }

    public static Toast toast2(Context pContext, String msg, int pDurationType, int pStyle) {
        // A null or empty message creates and shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        View toastView;
        final Toast toast = new Toast(pContext);
        switch (pStyle) {
            case TOAST_TYPE_DEFAULT:
                toastView = LayoutInflater.from(pContext).inflate(R.layout.fcprompt_toast_default, null);
                TextView toastMessage = toastView.findViewById(R.id.toastMessage);
                toastMessage.setText(msg);
                toast.setView(toastView);
                break;
            case TOAST_TYPE_SUCCESS:
                toastView = LayoutInflater.from(pContext).inflate(R.layout.fcprompt_toast_success, null);
                TextView SuccessMessage = (TextView) toastView.findViewById(R.id.toastMessage);
                SuccessMessage.setText(msg);
                toast.setView(toastView);
                // Only the success style centers the toast, with zero x and y offsets.
                toast.setGravity(Gravity.CENTER, 0, 0);
                break;
        }
        toast.setDuration(pDurationType);
        toast.show();
        return toast;
    }

    /**
     * Same values as Toast.LENGTH_LONG and Toast.LENGTH_SHORT, so either set can be passed as
     * pDurationType to setDuration.
     */
    public static final int LENGTH_LONG = 1;
    public static final int LENGTH_SHORT = 0;
}
