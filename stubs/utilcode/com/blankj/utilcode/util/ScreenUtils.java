// Stand-in for blankj AndroidUtilCode 1.2x ScreenUtils: the screen size in pixels.
package com.blankj.utilcode.util;

public final class ScreenUtils {

    /**
     * Resource metrics can leave out the system bars, which utilcode's real display size counts.
     */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
