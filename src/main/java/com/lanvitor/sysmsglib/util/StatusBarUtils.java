/*
 * Sets the status bar's colour, darkened by an alpha, or switches it to dark icons.
 */
package com.lanvitor.sysmsglib.util;

import android.app.Activity;
import android.view.View;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarUtils {

    /**
     * @param alpha 0 keeps the colour as it is, 255 makes it black
     */
    public static void setColor(Activity activity, int color, int alpha) {
        // keep is the fraction of each channel that remains.
        float keep = 1 - alpha / 255f;
        // Each channel is scaled on its own. With alpha 51, keep is 0.8, so 0xFF8040 becomes red
        // 204, green 102 and blue 51. The colour's own alpha byte is ignored.
        int red = (int) (((color >> 16) & 0xff) * keep);
        int green = (int) (((color >> 8) & 0xff) * keep);
        int blue = (int) ((color & 0xff) * keep);
        // The result is always fully opaque.
        activity.getWindow().setStatusBarColor(0xff000000 | red << 16 | green << 8 | blue);
    }

    /** Dark icons on a light status bar. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The flag is ORed with the current flags so the other system UI settings stay as they
        // are.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
