/*
 * Reads display metrics to give the screen size in pixels, and converts between dp and px with the
 * density factor.
 */
package com.lanvitor.android.sdk.niushare.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // The size comes from the window manager's default display.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    /**
     * Multiplies by density without rounding, so 16dp at density 3.0 gives 48.0px; px2Dp divides,
     * turning 48px back into 16dp.
     */
    public static float dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    public static float px2Dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return px / scale;
    }
}
