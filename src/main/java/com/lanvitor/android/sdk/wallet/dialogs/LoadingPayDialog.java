/*
 * Loading dialog that blocks cancel by back key and can swap its spinner for an icon.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.content.Context;
import android.widget.ImageView;

/**
 * The loading dialog of a payment, whose progress gives way to a result icon.
 */
public class LoadingPayDialog extends LoadingDialog {

    public LoadingPayDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void setIcon(int resId) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(resId);
        // Index 0 holds the spinner at first and the last icon afterwards, so repeated calls
        // replace the previous icon.
        mContent.removeViewAt(0);
        mContent.addView(icon, 0);
    }
}
