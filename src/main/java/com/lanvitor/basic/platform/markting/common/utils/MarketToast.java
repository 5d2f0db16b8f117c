/*
 * Shows a short toast, centred on screen, built from the common_layout_toast_default layout with
 * the message in its toastMessage text view.
 */
package com.lanvitor.basic.platform.markting.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.basic.platform.markting.common.R;

public class MarketToast {
  /**
   * Replaced on every call; nothing in this class reads it back or cancels the earlier toast.
   */
  private static Toast toast;

  public static void show(Context context, String message) {
    toast = new Toast(context);
    View view =
        LayoutInflater.from(context).inflate(R.layout.common_layout_toast_default, (ViewGroup) null, false);
    TextView msg = ((TextView) view.findViewById(R.id.toastMessage));
    msg.setText(message);
    toast.setView(view);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }
}
