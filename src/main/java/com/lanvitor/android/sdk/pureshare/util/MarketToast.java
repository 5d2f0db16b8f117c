/*
 * Shows a short, centered toast whose view is inflated from pure_layout_toast_default, with the
 * message set in its toastMessage text view. Each call builds a new Toast and stores it in the
 * static field, replacing the previous reference.
 */
package com.lanvitor.android.sdk.pureshare.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.pureshare.R;

public class MarketToast {
    /**
     * Only the most recent toast is kept here; earlier ones are never cancelled by this class.
     */
    private static Toast toast;

    public static void show(Context context, String message) {
        toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pure_layout_toast_default, null, false);
        TextView textView = view.findViewById(R.id.toastMessage);
        textView.setText(message);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
