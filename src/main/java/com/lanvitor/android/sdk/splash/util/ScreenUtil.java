/*
 * Converts dp to pixels with the device's display density and measures how tall a view wants to be
 * when nothing limits it.
 */
package com.lanvitor.android.sdk.splash.util;

import android.content.res.Resources;
import android.view.View;

public class ScreenUtil {

    /**
     * Uses the system resources' density, one value for the whole device: at density 2.0, 8dp
     * gives 16px.
     */
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The height the view wants when nothing limits it.
     */
    public static int getViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
