/*
 * Modal dialog built in code: a progress spinner over a white text line on a dark translucent
 * panel, whose text callers can change while it shows.
 */
package com.lanvitor.android.marketing.chartletvideo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal loading indicator with a line of text under it.
 */
public class ChartletVideoLoadingDialog extends Dialog {
    private final TextView mTextView;

    public ChartletVideoLoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(40, 40, 40, 40);
        // #CC000000 is black at about 80% opacity (0xCC is 204 of 255).
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        content.addView(new ProgressBar(context));
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setText("正在加载");
        content.addView(mTextView);
        setContentView(content);
        // Back and outside taps do not close it, so the caller must dismiss it when the work ends.
        setCancelable(false);
    }

    /**
     * Replaces the default text; SaveLoadingDialog uses this to show its completion text.
     */
    public void setLoadingText(String text) {
        mTextView.setText(text);
    }
}
