/*
 * Gives an activity's window an opaque, coloured status bar.
 */
package com.lanvitor.android.sdk.niupicker.util;

import android.app.Activity;
import android.view.WindowManager;

/** Colours of the status bar. */
public final class ToolbarUtil {
    private ToolbarUtil() {
    }

    /** An opaque status bar of the given colour. */
    public static void setColorNoTranslucent(Activity activity, int color) {
        // The translucent flag must be cleared, and the system-bar-background flag added, for
        // setStatusBarColor to take effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
