/*
 * Full-screen, transparent, focusable popup that places a tip bubble just above a given screen
 * point, with optional text. The bubble is the first child of the inflated root, and its margins
 * are set from the point before the root becomes the content view. The class is the touch and key
 * listener of that root. Any touch release anywhere, the back key while showing, or the close view
 * dismisses it.
 */
package com.lanvitor.support.marketMultiPic.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.support.marketMultiPic.R;

/**
 * 创建弹框
 *
 */
public class TipWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener {

    private View mClose;
    private TextView mContextTv;
    private View mPopView;

    /**
     * location is read as x at index 0 and y at index 1, so it needs at least two entries; null or
     * empty content keeps the layout's own text.
     */
    public TipWindow(Context context, String content, int[] location) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.multi_view_tip_pop, null);
        mClose = mPopView.findViewById(R.id.multi_pic_tip_close);
        mContextTv = mPopView.findViewById(R.id.multi_pic_tip_text);

        if (!TextUtils.isEmpty(content)){
            mContextTv.setText(content);
        }

        // Requires the root to be a ViewGroup whose first child carries FrameLayout.LayoutParams,
        // otherwise the cast throws.
        FrameLayout.LayoutParams  params = (FrameLayout.LayoutParams) ((ViewGroup) mPopView)
                .getChildAt(0).getLayoutParams();
        // Lifts the bubble by one and a half of its height: with y = 800 and height 60, topMargin
        // = 800 - 90 = 710.
        params.topMargin = location[1] - (int) (params.height * 1.5);
        params.leftMargin = location[0];

        this.setContentView(mPopView);
        // Filling the screen with a transparent background lets the root receive touches outside
        // the bubble.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.PopupAnimation);
        mPopView.setOnTouchListener(this);
        mPopView.setOnKeyListener(this);
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                TipWindow.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch is consumed so nothing reaches views beneath; only ACTION_UP closes, so down
        // and move events do not.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed only while showing; other keys return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                TipWindow.this.dismiss();
                return true;
            }
        }
        return false;
    }
}
