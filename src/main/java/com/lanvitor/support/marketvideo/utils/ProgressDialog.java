/*
 * Shows a loading dialog in the fcprompt_dialog style with a text label that reads "正在生成" unless
 * the caller gives other text. show and dismiss act only when the state would change, and they
 * swallow the exceptions they catch.
 */
package com.lanvitor.support.marketvideo.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvitor.support.marketvideo.R;

/**
 * 用来显示加载提示
 */
public class ProgressDialog extends Dialog {
    TextView loadingTextView;
    private String mLoadingText = "正在生成";//用来显示的"加载中"提示语句

    public ProgressDialog(Context context) {
        super(context, R.style.fcprompt_dialog);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public ProgressDialog(Context context, String loadingText) {
        super(context, R.style.fcprompt_dialog);
        this.mLoadingText = loadingText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_dialog_progress);

        loadingTextView = findViewById(R.id.fc_loading_dialog_text);
        loadingTextView.setText(mLoadingText);
    }

    /**
     * loadingTextView is set only in onCreate, so this must run after the dialog has first been
     * shown.
     */
    public void setText(String text) {
        this.mLoadingText = text;
        loadingTextView.setText(text);
    }

    @Override
    public void show() {
        try {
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
            if (isShowing()) {
                super.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
