// Stand-in for blankj AndroidUtilCode 1.2x's AppUtils (see Utils): the members the app calls.
package com.blankj.utilcode.util;

public final class AppUtils {

    /**
     * Tells the listener each time the app comes to the foreground or goes to the background; a
     * second listener under the same key replaces the first.
     */
    public static void registerAppStatusChangedListener(Object obj, Utils.OnAppStatusChangedListener listener) {
        Utils.addOnAppStatusChangedListener(obj, listener);
    }

    /** Whether one of the app's activities is started. */
    public static boolean isAppForeground() {
        return Utils.isAppForeground();
    }
}
