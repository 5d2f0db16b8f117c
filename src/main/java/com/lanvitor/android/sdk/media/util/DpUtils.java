/*
 * Converts dp to pixels by display density, rounding to the nearest whole pixel: 10 dp at density
 * 2.75 gives 27.5 + 0.5, which becomes 28.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.Context;

/** dp to pixels on the screen of the context. */
public final class DpUtils {
    private DpUtils() {
    }

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
