/*
 * Dialog built in code with a title line, a message line hidden until setMessage is called, and a
 * row of two equally wide text buttons. Callers fill it through the setters before show. The
 * buttons have no dismiss behaviour of their own, so each listener decides whether the dialog
 * closes.
 */
package com.lanvitor.android.marketing.chartletvideo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title, an optional message and two buttons side by side.
 */
public class ConfirmDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mMessage;
    /**
     * Protected so subclasses can restyle the buttons after the setters have run.
     */
    protected final TextView mLeftButton;
    protected final TextView mRightButton;

    public ConfirmDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 40, 40, 40);
        content.setBackgroundColor(Color.WHITE);
        mTitle = addText(content, Color.BLACK);
        mMessage = addText(content, Color.DKGRAY);
        // GONE rather than INVISIBLE, so a dialog without a message leaves no empty gap between
        // the title and the buttons.
        mMessage.setVisibility(View.GONE);
        // A new LinearLayout is horizontal, so addText gives the buttons equal weight in this row.
        LinearLayout buttons = new LinearLayout(context);
        content.addView(buttons);
        mLeftButton = addText(buttons, Color.DKGRAY);
        mRightButton = addText(buttons, Color.parseColor("#FF571A"));
        setContentView(content);
    }

    /**
     * Adds a padded text line to the parent. In the vertical column it spans the full width; in
     * the horizontal button row it gets width 0 and weight 1, so the two buttons split the row
     * evenly.
     */
    private static TextView addText(LinearLayout parent, int color) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextColor(color);
        textView.setPadding(20, 20, 20, 20);
        boolean vertical = parent.getOrientation() == LinearLayout.VERTICAL;
        parent.addView(textView, vertical
                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    public void setConfirmTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Showing the message is one way: a later call replaces the text, but nothing here hides the
     * line again.
     */
    public void setMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        mLeftButton.setText(text);
        mLeftButton.setOnClickListener(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        mRightButton.setText(text);
        mRightButton.setOnClickListener(listener);
    }
}
