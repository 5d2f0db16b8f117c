/*
 * Wraps an AlertDialog whose buttons are declared early and wired late. The button setters store
 * each click listener and give the button its text with a null handler. show() then attaches
 * handlers that call the stored listeners. Setters return this for chaining, and a dismissal from
 * any cause reaches the class's own dismiss listener.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * A message with up to two buttons; each button runs its own click listener and the dialog
 * stays open until that listener dismisses it.
 */
public class ConfirmDialog {
    private final AlertDialog mDialog;
    private View.OnClickListener mLeft;
    private View.OnClickListener mRight;
    private OnRightBtnPressedListener mOnRightBtnPressedListener;
    private OnDismissListener mOnDismissListener;

    public interface OnRightBtnPressedListener {
        void onPressed();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public ConfirmDialog(Context context) {
        mDialog = new AlertDialog.Builder(context).create();
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    public ConfirmDialog setConfirmTitle(String title) {
        mDialog.setTitle(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        mDialog.setMessage(message);
        return this;
    }

    public ConfirmDialog setLeftButton(String text, View.OnClickListener listener) {
        mLeft = listener;
        // Declaring the button, even with a null handler, makes AlertDialog create it, so
        // getButton finds it after show().
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    public ConfirmDialog setRightButton(String text, View.OnClickListener listener) {
        mRight = listener;
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    public void setOnRightBtnPressedListener(OnRightBtnPressedListener listener) {
        mOnRightBtnPressedListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void show() {
        mDialog.show();
        // Buttons exist only once the dialog is shown, so binding must follow show(); a listener
        // set after show() is not bound until the next show().
        bind(mDialog.getButton(DialogInterface.BUTTON_NEGATIVE), mLeft, false);
        bind(mDialog.getButton(DialogInterface.BUTTON_POSITIVE), mRight, true);
    }

    private void bind(Button button, final View.OnClickListener listener, final boolean right) {
        // A side whose text was never set has no button, so there is nothing to bind.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right button: its own listener runs first, then the right-press listener, which
                // is read at click time and so may be set after show().
                if (listener != null) {
                    listener.onClick(v);
                }
                if (right && mOnRightBtnPressedListener != null) {
                    mOnRightBtnPressedListener.onPressed();
                }
            }
        });
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
