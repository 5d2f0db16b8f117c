/*
 * Non-cancelable dialog that shows an upload count as current/max. The text is built only in
 * onCreate, so setMax and setCurrentIndex must be called before the dialog is first shown.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

public class UploadDialogUtils extends Dialog {
    private TextView upload_num;
    private int currentIndex=0;
    private int max=0;
    public UploadDialogUtils(Context context) {
        super(context, R.style.velvimex_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_dialog_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        upload_num=(TextView)findViewById(R.id.upload_num);
        // Setters called after onCreate do not refresh this text.
        upload_num.setText("正在上传("+ currentIndex +"/" + max+")");

    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setMax(int max) {
        this.max = max;
    }


}
