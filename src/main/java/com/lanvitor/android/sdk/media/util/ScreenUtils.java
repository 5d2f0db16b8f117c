/*
 * Reads the context's current display metrics, which follow orientation; dip2px delegates to
 * DpUtils for the same rounding.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.Context;

/** Screen size and dp conversion. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return DpUtils.dp2px(dp, context);
    }
}
