/*
 * Changes the navigation bar of an Activity's window: transparency, icon appearance with a
 * matching solid color, and hiding, plus reading its height from the framework dimension. The
 * class holds no state and each method acts on the window flags or decor view as they stand at the
 * call, so a later setDarkMode replaces the transparent color set by setTransparent.
 */
package com.lanvitor.android.sdk.eldorado.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class SystemNavigationBar {
    public void setTransparent(Activity activity, boolean transparent) {
        final Window window = activity.getWindow();
        // Passing false leaves the window as it is; nothing set earlier is undone.
        if (transparent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Without this, the system may draw a contrast scrim behind a transparent bar on
                // API 29 and later, the first level with this method.
                window.setNavigationBarContrastEnforced(false);
            }
            // The translucent flag would make the system draw its own tinted bar and ignore the
            // color set below, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
            // setNavigationBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int visibility = window.getDecorView().getSystemUiVisibility();
            // Lets content lay out behind the navigation bar so it shows through the transparent
            // color.
            visibility = visibility | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(visibility);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    public void setDarkMode(Activity activity, boolean darkIcon) {
        final Window window = activity.getWindow();
        final View view = window.getDecorView();
        final WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
        if (controller == null) {
            return;
        }
        // darkIcon true asks for non-light bar appearance, meaning light icons, on a black bar;
        // false gives dark icons on a white bar, and isDarkMode reads the same appearance flag
        // back.
        if (darkIcon) {
            controller.setAppearanceLightNavigationBars(false);
            window.setNavigationBarColor(Color.BLACK);
        } else {
            controller.setAppearanceLightNavigationBars(true);
            window.setNavigationBarColor(Color.WHITE);
        }
    }

    public boolean isDarkMode(Activity activity) {
        final View current = activity.getWindow().getDecorView();
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(current);
        if (controller == null) {
            return false;
        }
        return !controller.isAppearanceLightNavigationBars();
    }

    public void setVisible(Activity activity, boolean visible) {
        final View decorView = activity.getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (visible) {
            // Only the hide bit changes and other bits survive, so 0x202 (layout-hide plus hide)
            // becomes 0x200 when shown.
            visibility = visibility & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            visibility = visibility | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    public int getHeight(Context context) {
        final String name = "navigation_bar_height";
        final Resources resources = context.getResources();
        // getIdentifier returns 0 when the name is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException; the value is the configured dimension, not the bar's
        // current on-screen size.
        final int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public int getRealtimeHeight(Context context) {
        return 0;
    }

    public boolean isVisible(Activity activity) {
        return true;
    }
}
