/*
 * Loading dialog in the picker dialog style with the picker window animation. It can be cancelled
 * with back but not by touching outside. Its layout is set in onCreate, so it is inflated on the
 * first show.
 */
package com.lanvitor.android.sdk.niupicker.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lanvitor.android.sdk.niupicker.R;

/**
 * 显示加载的对话框
 */

public class PhoenixLoadingDialog extends Dialog {
    public Context context;

    public PhoenixLoadingDialog(Context context) {
        super(context, R.style.niupicker_style_dialog);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.niupicker_style_window);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.niupicker_dialog_loading);
    }

}
