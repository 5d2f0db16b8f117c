/*
 * A modal dialog that shows a spinning indeterminate progress bar with a line of text and cannot
 * be cancelled. The constructor looks up both views before it calls setLoadingText, which needs
 * progressBar to be found first.
 */
package com.lanvitor.android.marketing.shortvideoshare.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitor.android.marketing.shortvideoshare.R;

/*** 短视频的loading dialog */

public class LoadingDialog extends Dialog {
    /**
     * 加载中的具体文字
     */
    private String mLoadingText = "正在加载";
    private ProgressBar progressBar;
    private TextView textView;

    public LoadingDialog(Context context) {
        super(context, R.style.ShortVideoDialogStyle);
        setContentView(R.layout.short_video_loading_dialog);
        progressBar = (ProgressBar) findViewById(R.id.multi_pic_loading_progress);
        textView = (TextView) findViewById(R.id.multi_pic_loading_dialog_text);
        // Fills the label with the default text before the dialog is shown.
        setLoadingText(mLoadingText);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.short_video_progress_loading_custom));
        progressBar.setIndeterminate(true);
        setCancelable(false);
    }

    /**
     * 设置Loading的文字
     */
    public void setLoadingText(String text) {
        progressBar.setVisibility(View.VISIBLE);
        // Null or empty text keeps the previous label, so setLoadingText("") after "Saving" still
        // shows "Saving".
        if (!TextUtils.isEmpty(text)) {
            mLoadingText = text;
        }
        if (textView != null) {
            textView.setText(mLoadingText);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calls dismiss whenever the dialog's window is detached.
        dismiss();
    }
}
