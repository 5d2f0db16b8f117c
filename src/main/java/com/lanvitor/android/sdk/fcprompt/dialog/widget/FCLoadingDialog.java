/*
 * Shows a loading layout in the shared prompt dialog style, and replaces the layout's text with a
 * caller's string when the dialog is created.
 */
package com.lanvitor.android.sdk.fcprompt.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvitor.android.sdk.fcprompt.R;

/**
 * A spinner with a short text ("加载中" unless given).
 */
public class FCLoadingDialog extends Dialog {
    /**
     * Null when the dialog is built with only a context.
     */
    private final String mLoadingText;

    public FCLoadingDialog(Context context) {
        this(context, null);
    }

    public FCLoadingDialog(Context context, String loadingText) {
        super(context, R.style.fcprompt_dialog);
        mLoadingText = loadingText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fcprompt_dialog_loading);
        // Null or empty leaves the text the layout already has.
        if (!TextUtils.isEmpty(mLoadingText)) {
            ((TextView) findViewById(R.id.fc_loading_dialog_text)).setText(mLoadingText);
        }
    }
}
