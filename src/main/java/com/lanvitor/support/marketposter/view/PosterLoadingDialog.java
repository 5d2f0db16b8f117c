/*
 * Dialog whose only content is a spinner, using a style from the module's resources.
 */
package com.lanvitor.support.marketposter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.lanvitor.support.marketposter.R;

/**
 * Spinner shown while a poster is rendered or an order is made; it cannot be cancelled.
 */
public class PosterLoadingDialog extends Dialog {

    public PosterLoadingDialog(Context context) {
        super(context, R.style.fcprompt_dialog);
        // Neither the back key nor a touch outside cancels it, so the code that shows it must call
        // dismiss.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ProgressBar is built in code, so no layout file is inflated.
        setContentView(new ProgressBar(getContext()));
    }
}
