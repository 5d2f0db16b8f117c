/*
 * Called when an FCDialog button is pressed, in place of closing the dialog.
 */
package com.lanvitor.android.sdk.fcprompt.dialog.listener;

public interface OnButtonClickListener {
    void onButtonClick();
}
