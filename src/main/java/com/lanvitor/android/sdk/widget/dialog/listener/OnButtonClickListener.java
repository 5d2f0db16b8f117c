/*
 * Callback with no arguments for a dialog button tap.
 */
package com.lanvitor.android.sdk.widget.dialog.listener;

public interface OnButtonClickListener {
    void onButtonClick();
}
