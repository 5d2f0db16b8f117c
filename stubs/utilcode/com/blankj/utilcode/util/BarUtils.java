// Stand-in for blankj utilcode 1.2x BarUtils: the status bar's height from the framework's dimen.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class BarUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
