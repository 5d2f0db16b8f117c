/*
 * Subclasses the base library's index bar without adding behaviour, so this app's layouts can name
 * it from this package.
 */
package com.lanvitor.mars.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index bar beside the car brand list: the base library's bar under the app's name.
 */
public class BaseIndexBar extends com.lanvitor.fengche.lib.base.widget.BaseIndexBar {

    public BaseIndexBar(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public BaseIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
