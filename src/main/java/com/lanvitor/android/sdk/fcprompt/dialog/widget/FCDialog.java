/*
 * Collects a prompt's title, text, text gravity and up to three button labels and listeners
 * through chained with-calls, then builds the views from them in onCreate. The fields are read
 * only in onCreate, which a Dialog runs once, on its first show, so with-calls made after that do
 * not change what is shown. setText hides any view whose text is null or empty, and setButton adds
 * the click rule on top of that.
 */
package com.lanvitor.android.sdk.fcprompt.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.fcprompt.R;
import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;

/**
 * A prompt with a title, a text and up to three buttons (left, center, right). A button shows
 * only when it is given; its listener decides whether the dialog closes, and one given without a
 * listener closes it.
 */
public class FCDialog extends Dialog {
    private CharSequence mTitle;
    private CharSequence mContent;
    /**
     * Centered unless withContentGravity sets another Gravity value.
     */
    private int mContentGravity = Gravity.CENTER;
    private String mLeftText, mCenterText, mRightText;
    private OnButtonClickListener mLeftListener, mCenterListener, mRightListener;

    public FCDialog(Context context) {
        super(context, R.style.fcprompt_dialog);
    }

    public FCDialog withTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public FCDialog withContent(CharSequence content) {
        mContent = content;
        return this;
    }

    public FCDialog withContentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public FCDialog withLeftButton(String text, OnButtonClickListener listener) {
        mLeftText = text;
        mLeftListener = listener;
        return this;
    }

    public FCDialog withCenterButton(String text) {
        // A null listener makes the press only dismiss the dialog.
        return withCenterButton(text, null);
    }

    public FCDialog withCenterButton(String text, OnButtonClickListener listener) {
        mCenterText = text;
        mCenterListener = listener;
        return this;
    }

    public FCDialog withRightButton(String text, OnButtonClickListener listener) {
        mRightText = text;
        mRightListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fcprompt_dialog);
        // A null or empty title hides the title view with GONE, so it takes no space.
        setText((TextView) findViewById(R.id.fcprompt_dialog_title), mTitle);
        TextView content = findViewById(R.id.fcprompt_dialog_content);
        content.setGravity(mContentGravity);
        setText(content, mContent);
        setButton((TextView) findViewById(R.id.fcprompt_dialog_left), mLeftText, mLeftListener);
        setButton((TextView) findViewById(R.id.fcprompt_dialog_center), mCenterText, mCenterListener);
        setButton((TextView) findViewById(R.id.fcprompt_dialog_right), mRightText, mRightListener);
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // TextUtils.isEmpty is true for null and for length 0, so both hide the view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * listener is final so the anonymous click handler can capture it. A hidden button still gets
     * the handler but cannot be pressed.
     */
    private void setButton(TextView button, String text, final OnButtonClickListener listener) {
        setText(button, text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open; the listener has to call dismiss itself
                // if the prompt should close.
                if (listener != null) {
                    listener.onButtonClick();
                } else {
                    dismiss();
                }
            }
        });
    }
}
