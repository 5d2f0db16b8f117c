/*
 * Reads the default display's size in pixels through the window manager, and converts between dp
 * and px using the resources' density factor.
 */
package com.lanvitor.basic.platform.markting.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static float dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 6 dp gives 16.5 px; the float is returned unrounded, so callers cast or
        // round it themselves.
        return dp * density;
    }

    public static float px2Dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // The inverse of dp2Px: 330 px at density 2.75 gives 120 dp.
        return px / density;
    }
}
