/*
 * A dialog that, when created, can switch its window to full screen and, on KitKat and later,
 * makes the status bar translucent.
 */
package com.velvimex.socialdetection.checks.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 *   描述：适配沉浸式通知栏
 *
 */

public class DialogWrapper extends Dialog{

    /**
     * Defaults to false, so the two-argument constructor never requests full screen.
     */
    private boolean isFullScreen = false;
    public DialogWrapper(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogWrapper(Context context, int themeResId, boolean isFullScreen) {
        super(context, themeResId);
        this.isFullScreen = isFullScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyCompat();
    }

    private void applyCompat() {
        if (getWindow() == null){
            return;
        }
        // Below KitKat nothing is changed. Past this return the KitKat check below always holds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return;
        }
        if (isFullScreen){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
