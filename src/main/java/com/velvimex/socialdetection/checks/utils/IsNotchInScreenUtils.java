/*
 * Returns false below Android 9, which has no display cutout insets.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Whether the screen has a notch (display cutout) over the activity's window.
 */
public class IsNotchInScreenUtils {

    public static boolean hasNotchInScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // Root insets are null until the decor view is attached, so a call made too early, e.g. in
        // onCreate, reports no notch.
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
