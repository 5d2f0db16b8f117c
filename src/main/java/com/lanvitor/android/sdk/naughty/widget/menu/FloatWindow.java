/*
 * Inflates the button view once, then adds it to or removes it from the WindowManager. mShowing
 * records whether the view is attached, so show and dismiss can safely be called repeatedly. A
 * click starts MenuActivity in a new task, because FloatBuilder passes the application context.
 */
package com.lanvitor.android.sdk.naughty.widget.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.activity.MenuActivity;

/**
 * The floating button over the app that opens the container's debug menu.
 */
public class FloatWindow {
    private final WindowManager mWindowManager;
    private final View mView;
    private boolean mShowing;

    FloatWindow(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = LayoutInflater.from(context).inflate(R.layout.naughty_view_float_menu, null);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MenuActivity.class);
                // Starting an Activity from a non-Activity context needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (mShowing) {
            return;
        }
        // Uses the overlay type from Android 8 on and the system-alert type below it. Both need
        // the app to hold the draw-over-other-apps permission.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Not focusable, so keys and input keep going to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        // Pinned to the end edge, vertically centred.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mWindowManager.addView(mView, params);
        mShowing = true;
    }

    public void dismiss() {
        if (mShowing) {
            mWindowManager.removeView(mView);
            mShowing = false;
        }
    }
}
