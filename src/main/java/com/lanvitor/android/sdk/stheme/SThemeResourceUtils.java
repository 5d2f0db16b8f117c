/*
 * Builds a stateful rounded-rectangle background from two shapes that share radius and fill and
 * differ only in stroke colour, one for pressed and one for every other state.
 */
package com.lanvitor.android.sdk.stheme;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class SThemeResourceUtils {

    /**
     * A rounded rectangle filled with fillColor and edged with strokeColor; pressed, it is edged
     * with pressedStrokeColor.
     */
    public static Drawable getThemeRoundRectDrawable(int radius, int strokeColor, int fillColor, int pressedStrokeColor) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state has to be added before the empty state set, because StateListDrawable
        // uses the first match and an empty set matches any state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundRect(radius, pressedStrokeColor, fillColor));
        drawable.addState(new int[]{}, roundRect(radius, strokeColor, fillColor));
        return drawable;
    }

    private static GradientDrawable roundRect(int radius, int strokeColor, int fillColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);
        shape.setColor(fillColor);
        // Stroke width is 1 pixel, not 1dp, and the radius is also taken in pixels.
        shape.setStroke(1, strokeColor);
        return shape;
    }
}
