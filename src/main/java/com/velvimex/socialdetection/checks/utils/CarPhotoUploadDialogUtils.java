package com.velvimex.socialdetection.checks.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.velvimex.socialdetection.R;

/**
 * 照片上传弹出框
 *
 */

public class CarPhotoUploadDialogUtils extends Dialog {
    /**
     * A dialog in the velvimex style. Neither back nor outside touch closes it, so the caller must
     * dismiss it.
     */
    public CarPhotoUploadDialogUtils(Context context) {
        super(context, R.style.velvimex_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_photo_upload_dialog_layout);
        //设置点击外部不能隐藏
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Ignored while already showing, so repeated calls do not stack windows.
        if (!isShowing())
            super.show();
    }
}
