/*
 * Theme colours as enum constants, each hex string parsed to an ARGB int once, when the enum is
 * loaded.
 */
package com.lanvitor.android.sdk.stheme;

import android.graphics.Color;

/**
 * The theme's colours (the same as the stheme_* colour resources).
 */
public enum SThemeColorV2 {
    PrimaryColor("#FF5500"),
    TextTitleColor("#1A1A1A"),
    TextBodyColor("#666666");

    private final int color;

    SThemeColorV2(String color) {
        // Color.parseColor throws on a malformed string, which would make loading the enum fail.
        this.color = Color.parseColor(color);
    }

    public int getColor() {
        return color;
    }
}
