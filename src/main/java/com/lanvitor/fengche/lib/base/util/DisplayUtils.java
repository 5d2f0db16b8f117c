package com.lanvitor.fengche.lib.base.util;

import android.content.Context;

public class DisplayUtils {

    public static int dpToPxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
