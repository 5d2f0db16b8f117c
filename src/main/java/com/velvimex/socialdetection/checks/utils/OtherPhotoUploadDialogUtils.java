/*
 * A non-cancelable dialog for other-photo uploads: neither the back key nor touches outside it
 * dismiss it, so callers must close it themselves. show does nothing while the dialog is already
 * visible.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.velvimex.socialdetection.R;

public class OtherPhotoUploadDialogUtils extends Dialog {

    public OtherPhotoUploadDialogUtils(Context context) {
        super(context, R.style.velvimex_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_photo_upload_dialog_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }
}
