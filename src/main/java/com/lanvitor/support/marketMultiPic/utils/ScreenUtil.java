/*
 * Caches the display's width and height in pixels the first time each is asked for. Zero means not
 * yet read, so later changes such as rotation are not picked up.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private static int mWidth;
    private static int mHeight;

    /**
     * Only the first call's context is used to read the metrics; later calls return the cached
     * value.
     */
    public static int getWidth(Context context) {
        if (mWidth == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int w_screen = dm.widthPixels;
            mWidth = w_screen;
        }

        return mWidth;
    }

    public static int getHeight(Context context) {
        if (mHeight == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int h_screen = dm.heightPixels;
            mHeight = h_screen;
        }
        return mHeight;
    }

}
