/*
 * Dialog built in code: a centered vertical layout with a spinner at index 0 and the message text
 * at index 1, both kept protected for subclasses.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small progress dialog with an optional message.
 */
public class LoadingDialog extends Dialog {
    protected final TextView mMessage;
    protected final LinearLayout mContent;

    public LoadingDialog(Context context) {
        super(context);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(40, 40, 40, 40);
        mContent.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mContent.addView(mMessage);
        setContentView(mContent);
        // Outside touches are ignored, but back still cancels unless a subclass turns that off.
        setCanceledOnTouchOutside(false);
    }

    /**
     * An empty message leaves the text view blank under the spinner.
     */
    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
