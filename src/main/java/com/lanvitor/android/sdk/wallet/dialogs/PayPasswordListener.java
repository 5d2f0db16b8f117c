/*
 * Receives the pay password after the pay dialog has closed itself.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

public interface PayPasswordListener {
    void onVerifyPasswordSuccess(String password);
}
