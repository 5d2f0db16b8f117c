/*
 * A TextView whose setSelect forwards straight to the framework's setSelected, so the view's
 * selected state marks the chosen button.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A choice button of the detail screen; the chosen one is drawn selected.
 */
public class StateBtn extends TextView {

    public StateBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelect(boolean select) {
        setSelected(select);
    }
}
