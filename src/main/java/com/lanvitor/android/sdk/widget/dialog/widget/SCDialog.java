/*
 * A themed prompt dialog filled from a fixed layout. The with* calls store a title, a text and a
 * center button, and onCreate copies them into the layout the first time the dialog is shown. Any
 * part left empty is hidden, and the layout's left and right buttons are always hidden.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener;

/**
 * A prompt with a title, a text and one center button.
 */
public class SCDialog extends Dialog {
    private CharSequence mTitle;
    private CharSequence mContent;
    private String mCenterText;
    private OnButtonClickListener mCenterListener;

    public SCDialog(Context context) {
        super(context, R.style.fcprompt_dialog);
    }

    public SCDialog withTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public SCDialog withContent(CharSequence content) {
        mContent = content;
        return this;
    }

    public SCDialog withCenterButton(String text, OnButtonClickListener listener) {
        mCenterText = text;
        mCenterListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fcprompt_dialog);
        // Runs once, on first show, so with* calls made after that don't reach the screen.
        setText(R.id.fcprompt_dialog_title, mTitle);
        setText(R.id.fcprompt_dialog_content, mContent);
        setText(R.id.fcprompt_dialog_left, null);
        setText(R.id.fcprompt_dialog_right, null);
        setText(R.id.fcprompt_dialog_center, mCenterText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCenterListener != null) {
                    mCenterListener.onButtonClick();
                }
            }
        });
    }

    private TextView setText(int id, CharSequence text) {
        // The id must exist in the layout, or the view is null and setText fails.
        TextView view = findViewById(id);
        view.setText(text);
        // Null or empty text sets the view to GONE so it takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }
}
