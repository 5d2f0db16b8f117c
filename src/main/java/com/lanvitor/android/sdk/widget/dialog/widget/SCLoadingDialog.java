/*
 * A loading dialog whose text can be set before or after it is shown. Before the first show the
 * text is only stored and applied in onCreate; after that, setLoadingText also updates the view.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A spinner with a short text. The theme names the host's colour set; there is one look here.
 */
public class SCLoadingDialog extends Dialog {
    private String mLoadingText;
    /**
     * Null until onCreate runs.
     */
    private TextView mTextView;

    public SCLoadingDialog(Context context) {
        this(context, null, null);
    }

    public SCLoadingDialog(Context context, String loadingText, String theme) {
        super(context, R.style.fcprompt_dialog);
        mLoadingText = loadingText;
    }

    public void setLoadingText(String loadingText) {
        mLoadingText = loadingText;
        if (mTextView != null) {
            mTextView.setText(loadingText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fcprompt_dialog_loading);
        mTextView = findViewById(R.id.fc_loading_dialog_text);
        // Empty text leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(mLoadingText)) {
            mTextView.setText(mLoadingText);
        }
    }
}
