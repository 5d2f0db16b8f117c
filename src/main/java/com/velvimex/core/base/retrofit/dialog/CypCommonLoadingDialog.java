/*
 * Builds a styled dialog from a layout and shows the given text in its message view.
 */
package com.velvimex.core.base.retrofit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

/**
 * The loading dialog that CoreRetrofitClient shows while a request runs.
 */
public class CypCommonLoadingDialog extends Dialog {

    public CypCommonLoadingDialog(Context context, String message) {
        super(context, R.style.velvimex_dialog);
        setContentView(R.layout.core_loading_dialog);
        ((TextView) findViewById(R.id.core_loading_message)).setText(message);
        // A touch outside does not close it, so it stays until it is dismissed or cancelled with
        // the back key.
        setCanceledOnTouchOutside(false);
    }
}
