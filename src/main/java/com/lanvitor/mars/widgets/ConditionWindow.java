/*
 * Shows a full-screen popup over a dimmed backdrop that closes when a touch ends on its content
 * view or back is pressed. Both constructors go through configConditionWindow, which also makes
 * this object the content view's touch and key listener.
 */
package com.lanvitor.mars.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanvitor.mars.R;

public class ConditionWindow extends PopupWindow implements View.OnTouchListener,View.OnKeyListener {

    public ConditionWindow(Context context, int layoutID) {
        View contentView = LayoutInflater.from(context).inflate(layoutID, null);
        configConditionWindow(contentView);
    }

    public ConditionWindow(View contentView) {
        configConditionWindow(contentView);
    }

    private void configConditionWindow(View contentView) {
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x90000000));
        setAnimationStyle(R.style.PopupAnimation);
        contentView.setOnTouchListener(this);
        contentView.setOnKeyListener(this);
        // Without focus the content view gets no key events, so onKey could not close the window
        // on back.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (anchor != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                //系统版本大于等于7.0 手动计算弹出窗口高度
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                // Fills the space below the anchor: decor height 1920, anchor top 300 and anchor
                // height 100 give 1520. The anchor's context must be an Activity, and this
                // replaces any height set by setHeightWrapContent.
                setHeight(((Activity) anchor.getContext()).getWindow().getDecorView().getHeight() - location[1] - anchor.getHeight());
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                super.showAsDropDown(anchor, 0, 0, 0);
            } else {
                super.showAsDropDown(anchor);
            }
        }
    }

    /**
     * 弹框高度用wrapcontent
     */
    public void setHeightWrapContent() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 如果是作为recyclerview的item加载 则需要取消触摸监听
     */
    public void isRecyclerViewContent() {
        //如果是作为recyclerview的item加载 则需要取消触摸监听
        if (getContentView() != null) getContentView().setOnTouchListener(null);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action claims the gesture so its ACTION_UP is delivered here;
        // touches consumed by child views never reach this listener.
        if (event.getAction() == MotionEvent.ACTION_UP)
            dismiss();
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys, or back while hidden, return false so normal key handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }else{
            return false;
        }
    }

}
