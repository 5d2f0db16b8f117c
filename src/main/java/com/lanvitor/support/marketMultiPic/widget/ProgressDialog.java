/*
 * Android dialog that shows one loading message, styled with fcprompt_dialog unless a theme is
 * passed. The message can be set before or after onCreate builds the view, and show and dismiss
 * are guarded so repeated or late calls are skipped or only logged.
 */
package com.lanvitor.support.marketMultiPic.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvitor.support.marketMultiPic.R;

/**
 * Dialog showing a loading message
 */
public class ProgressDialog extends Dialog {

    TextView loadingTextView;
    /**
     * Default message, replaced by the String constructor or by setText; it is kept here so
     * onCreate can apply it once the text view exists.
     */
    private String mLoadingText = "保存图片";

    public ProgressDialog(Context context) {
        super(context, R.style.fcprompt_dialog);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public ProgressDialog(Context context, String text) {
        super(context, R.style.fcprompt_dialog);
        mLoadingText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.multipic_dialog_progress);

        loadingTextView = findViewById(R.id.fc_loading_dialog_text);
        loadingTextView.setText(mLoadingText);
    }

    public void setText(String text) {
        mLoadingText = text;
        // the view only exists once onCreate has run; otherwise the text is applied there
        if (loadingTextView != null) {
            loadingTextView.setText(text);
        }
    }


    @Override
    public void show() {
        try {
            // A second show is skipped; a RuntimeException from the window system is printed
            // instead of thrown.
            if (!isShowing()) {
                super.show();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Only a showing dialog is dismissed; an IllegalArgumentException is printed and
            // swallowed.
            if (isShowing()) {
                super.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
