/*
 * Builds a centred spinner and message over a white background in code, and switches between the
 * loading, empty and error states or hides itself. Each state call makes the layout visible again,
 * so hide followed by showLoading works.
 */
package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;

/**
 * Covers a list while it loads, when it is empty or when loading failed; a tap on the empty or
 * error state calls the layout click listener (to load again).
 */
public class EmptyLayout extends FrameLayout {
    private final ProgressBar mProgress;
    private final TextView mMessage;
    private OnClickListener mLayoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        box.addView(mProgress);
        box.addView(mMessage);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(0xFFFFFFFF);
        // Being clickable, the layout takes touches that would otherwise reach the list beneath
        // it.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps pass on only while the spinner is hidden, that is in the empty or error
                // state, so a retry cannot start during loading.
                if (mProgress.getVisibility() != VISIBLE && mLayoutClickListener != null) {
                    mLayoutClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        mLayoutClickListener = listener;
    }

    public void showLoading() {
        show(true, R.string.baselib_empty_loading);
    }

    public void showEmpty() {
        show(false, R.string.baselib_empty_nodata);
    }

    public void showError() {
        show(false, R.string.baselib_empty_error);
    }

    public void hide() {
        // GONE takes no space, so the content beneath is laid out in full.
        setVisibility(GONE);
    }

    private void show(boolean loading, int message) {
        setVisibility(VISIBLE);
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        mMessage.setText(message);
    }
}
