/*
 * A progress dialog that back and outside taps can't dismiss; showLoading updates its message and
 * shows it only if it is not already showing.
 */
package com.lanvitor.plugincenter.component_lib.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal wait with a message.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void showLoading(String message) {
        setMessage(message);
        // A second call while the dialog is visible only changes the text.
        if (!isShowing()) {
            show();
        }
    }
}
