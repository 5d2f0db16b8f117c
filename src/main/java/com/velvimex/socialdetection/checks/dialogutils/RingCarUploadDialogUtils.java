/*
 * Progress dialog for photo uploads that shows a message set through setContent and cannot be
 * dismissed by the back key or by an outside touch, so the caller must close it.
 */
package com.velvimex.socialdetection.checks.dialogutils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

/**
 * 环车照片上传提示弹窗
 */
public class RingCarUploadDialogUtils extends Dialog {

    private ProgressBar upload_dialog_icon ;
    private TextView upload_dialog_content ;
    private int imageId ;
    private String content ;

    /**
     * Uses the velvimex_dialog style.
     */
    public RingCarUploadDialogUtils(Context context) {
        super(context, R.style.velvimex_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_car_upload_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        upload_dialog_icon = findViewById(R.id.upload_dialog_icon);
        upload_dialog_content = findViewById(R.id.upload_dialog_content);
        // The text is copied only here, and onCreate runs once, when the dialog is first created,
        // normally on its first show; setContent must come before that, because later calls do not
        // update the visible text.
        upload_dialog_content.setText(content);
    }

    // 重写show方法，已显示时不再重复显示
    @Override
    public void show() {
        if (!isShowing()){
            super.show();
        }
    }

    /**
     * 设置上传图标
     * @param imageId
     */
    public void setImageId(int imageId){
        this.imageId = imageId ;
    }

    /**
     * 设置显示内容
     * @param content
     */
    public void setContent(String content){
        this.content = content ;
    }
}
