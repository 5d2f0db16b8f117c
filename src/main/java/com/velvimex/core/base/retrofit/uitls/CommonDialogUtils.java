/*
 * Creates and shows the loading dialog, and dismisses it only when it is showing.
 */
package com.velvimex.core.base.retrofit.uitls;

import android.app.Activity;
import android.content.Context;

import com.velvimex.core.base.retrofit.dialog.CypCommonLoadingDialog;

public class CommonDialogUtils {

    public static CypCommonLoadingDialog showLoadingDialog(Context context, String message) {
        // A finishing Activity cannot show a window, so null is returned; dismissLoadingDialog
        // accepts that null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CypCommonLoadingDialog dialog = new CypCommonLoadingDialog(context, message);
        dialog.show();
        return dialog;
    }

    public static void dismissLoadingDialog(CypCommonLoadingDialog dialog) {
        // Calling this twice, or on a dialog already closed, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
