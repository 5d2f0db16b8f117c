package com.velvimex.opencheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class UIUtils {
    public static boolean isActivityLiving(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * A horizontal progress dialog; its maximum is the number of parts to read (the callers
     * pass it as the first int), title 0 means none.
     */
    public static ProgressDialog initProgressDialog(Context context, int max, int title, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(max);
        if (title != 0) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
