/*
 * A non-cancelable progress dialog whose one TextView shows the text passed to setContent. show
 * applies the stored text on every call and opens the window only if it is hidden. Calling
 * setContent and then show therefore updates a visible dialog in place instead of stacking a
 * second one.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

public class NewVideosUploadDialogUtils extends Dialog {
    private TextView upload_num;
    private String content;

    public NewVideosUploadDialogUtils(Context context) {
        super(context, R.style.velvimex_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_dialog_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        upload_num = findViewById(R.id.upload_num);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
        upload_num.setText(content);
    }

    public void setContent(String content) {
        this.content = content;
    }
}
