/*
 * A TextView subtype with no behaviour of its own; Flicker takes this type and animates its alpha
 * property.
 */
package com.lanvitor.android.sdk.splash.widget.flickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "skip" text that a {@link Flicker} makes blink.
 */
public class FlickerView extends TextView {

    public FlickerView(Context context) {
        super(context);
    }

    public FlickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
