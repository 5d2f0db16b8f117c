/*
 * Converts dp to whole pixels, rounding: 10dp at density 2.625 gives 26.
 */
package com.lanvitor.lib.maket.copydialog.utils;

import android.content.Context;

public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
