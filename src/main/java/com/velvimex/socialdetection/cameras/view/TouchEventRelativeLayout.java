/*
 * A RelativeLayout that consumes every touch its children leave unhandled: onTouchEvent always
 * returns true, so the event never reaches the parents' onTouchEvent and later events of the same
 * gesture are delivered here.
 */
package com.velvimex.socialdetection.cameras.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchEventRelativeLayout extends RelativeLayout {


    public TouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
