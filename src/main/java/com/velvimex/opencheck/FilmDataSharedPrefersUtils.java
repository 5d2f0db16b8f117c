package com.velvimex.opencheck;

import android.content.Context;

/**
 * The gauge's own preferences (device history).
 */
public class FilmDataSharedPrefersUtils {
    private static final String NAME = "velvimex_film_data";

    public static String getValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
