/*
 * Gives the platform's navigation bar height in px, looked up by resource name. Returns 0 when the
 * platform has no such dimension.
 */
package com.lanvitor.mars.utils;

import android.content.Context;

public class NavigationBarUtil {

    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
