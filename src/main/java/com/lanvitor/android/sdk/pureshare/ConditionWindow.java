/*
 * A full-screen popup with a dimmed background that inflates a given layout and closes on any
 * touch release or on the back key. On API 24 and up, showAsDropDown resizes it to fill only the
 * space below the anchor. setHeightWrapContent lets a caller shrink it to its content before
 * showing it.
 */
package com.lanvitor.android.sdk.pureshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * <p>
 * 选择弹窗
 * <p>
 */
public class ConditionWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener {

    private View mPopView;

    public ConditionWindow(Context context, int layoutId) {
        mPopView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mPopView);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // An alpha of 0x90 over black dims whatever sits behind the popup content.
        setBackgroundDrawable(new ColorDrawable(0x90000000));
        setAnimationStyle(R.style.PopupAnimation);
        mPopView.setOnTouchListener(this);
        mPopView.setOnKeyListener(this);
        // Both focus flags let the content view receive key events in touch mode, which onKey
        // needs in order to see the back key.
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location); // 获取anchor在窗体的坐标
            // The height is the decor view height minus the anchor's top in the window minus the
            // anchor height, for example 2000 - 300 - 100 = 1600, so the popup spans from the
            // anchor's bottom to the window's bottom. The anchor's context must be an Activity for
            // this cast.
            setHeight((((Activity) anchor.getContext()).getWindow().getDecorView().getHeight() - location[1])
                    - anchor.getHeight());
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            super.showAsDropDown(anchor, 0, 0, 0);
        } else {
            super.showAsDropDown(anchor);
        }
    }

    public void setHeightWrapContent() {
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch returns true, and the popup closes on ACTION_UP, so a tap anywhere,
        // including on its own content, dismisses it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back closes the popup only while it is showing. Other keys return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }
}
