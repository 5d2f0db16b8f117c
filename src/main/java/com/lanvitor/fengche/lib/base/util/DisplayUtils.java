/*
 * Converts dp to pixels with the current display density and reads the screen's size in pixels.
 * Every value comes from the context's resources, so it follows the configuration in effect.
 */
package com.lanvitor.fengche.lib.base.util;

import android.content.Context;

public class DisplayUtils {

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive sizes: 10 dp at
        // density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dp2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
