/*
 * Changes the status bar of an Activity's window in the same way as the navigation bar helper:
 * transparency with content drawn underneath, light or dark icons with a matching black or white
 * bar, hiding through the fullscreen window flag, and the framework height dimension. It keeps no
 * state, so each call works on the window as it stands.
 */
package com.lanvitor.android.sdk.eldorado.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class SystemStatusBar {
    public void setTransparent(Activity activity, boolean isTransparent) {
        final Window window = activity.getWindow();
        // False leaves the window untouched.
        if (isTransparent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            int visibility = window.getDecorView().getSystemUiVisibility();
            // LAYOUT_FULLSCREEN draws content under the status bar, and LAYOUT_STABLE keeps the
            // insets reported to views the same whether the bar is shown or hidden.
            visibility = visibility
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(visibility);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void setDarkMode(Activity activity, boolean darkIcon) {
        final Window window = activity.getWindow();
        final View view = window.getDecorView();
        final WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
        if (controller == null) {
            return;
        }
        // true gives light icons on a black bar, false gives dark icons on a white bar; with no
        // controller nothing changes.
        if (darkIcon) {
            controller.setAppearanceLightStatusBars(false);
            window.setStatusBarColor(Color.BLACK);
        } else {
            controller.setAppearanceLightStatusBars(true);
            window.setStatusBarColor(Color.WHITE);
        }
    }

    public boolean isDarkMode(Activity activity) {
        final View view = activity.getWindow().getDecorView();
        final WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
        if (controller == null) {
            return false;
        }
        // Returns true for the state setDarkMode(activity, true) sets, and false when no
        // controller is available.
        return (!controller.isAppearanceLightStatusBars());
    }

    // Get status bar height from the system dimension resource
    public int getHeight(Context context) {
        final String name = "status_bar_height";
        final Resources resources = context.getResources();
        // If the resource is missing, getIdentifier gives 0 and the next call throws
        // Resources.NotFoundException.
        final int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public int getRealtimeHeight(Context context) {
        return 0;
    }

    public void setVisible(Activity activity, boolean visible) {
        if (visible) {
            // FLAG_FULLSCREEN hides the status bar for this window; clearing it brings the bar
            // back.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public boolean isVisible(Activity activity) {
        return true;
    }
}
