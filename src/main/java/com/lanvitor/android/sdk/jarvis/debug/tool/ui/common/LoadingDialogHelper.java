/*
 * Keeps at most one non-cancelable ProgressDialog in a static field; showing a new one closes the
 * old one first.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time for the debug screens.
 */
public class LoadingDialogHelper {

    private static ProgressDialog sDialog;

    public static void showLoadingDialog(Context context) {
        // Closing first keeps the earlier dialog from staying on screen with no reference left to
        // dismiss it.
        closeLoadingDialog();
        sDialog = new ProgressDialog(context);
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void closeLoadingDialog() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
