/*
 * Switches the status bar's light-background flag on one activity's decor view.
 */
package com.lanvitor.android.sdk.niupicker.util;

import android.app.Activity;
import android.view.View;

/** Dark or light icons of the status bar. */
public final class LightStatusBarUtils {
    private LightStatusBarUtils() {
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags so that only the one bit changes. A true dark sets it, which
        // gives dark icons; false clears it.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
