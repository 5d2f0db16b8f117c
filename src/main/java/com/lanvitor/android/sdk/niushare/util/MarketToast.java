/*
 * Shows a short toast centred on screen, using a custom layout whose text view carries the
 * message.
 */
package com.lanvitor.android.sdk.niushare.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.niushare.R;

public class MarketToast {
    /**
     * Replaced on every call without cancelling the previous toast, so rapid calls show one after
     * another.
     */
    private static Toast toast;

    public static void show(Context context, String msg) {
        toast = new Toast(context);
        View myToastView = LayoutInflater.from(context).inflate(R.layout.niu_share_layout_toast_default, null, false);
        TextView msgV = myToastView.findViewById(R.id.toastMessage);
        msgV.setText(msg);

        toast.setView(myToastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
