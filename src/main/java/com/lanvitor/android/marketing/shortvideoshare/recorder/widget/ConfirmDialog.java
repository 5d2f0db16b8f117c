/*
 * Adds overloads to the chartlet confirm dialog that set a button's text, listener and text colour
 * in one call.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder.widget;

import android.content.Context;
import android.view.View;

/**
 * The chartlet video's confirm dialog, whose buttons may also take a text colour.
 */
public class ConfirmDialog extends com.lanvitor.android.marketing.chartletvideo.widgets.ConfirmDialog {
    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * The colour is applied after the two-argument setter and replaces the button's default
     * colour; it is an ARGB int, not a resource id.
     */
    public void setLeftButton(String text, int color, View.OnClickListener listener) {
        setLeftButton(text, listener);
        mLeftButton.setTextColor(color);
    }

    public void setRightButton(String text, int color, View.OnClickListener listener) {
        setRightButton(text, listener);
        mRightButton.setTextColor(color);
    }
}
