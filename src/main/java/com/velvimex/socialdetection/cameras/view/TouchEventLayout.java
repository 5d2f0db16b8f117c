/*
 * A LinearLayout that claims every touch reaching its own onTouchEvent, that is, one no child
 * consumed, so the touch never falls through to the parent views' onTouchEvent and the rest of the
 * gesture keeps coming here.
 */
package com.velvimex.socialdetection.cameras.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchEventLayout extends LinearLayout {


    public TouchEventLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
