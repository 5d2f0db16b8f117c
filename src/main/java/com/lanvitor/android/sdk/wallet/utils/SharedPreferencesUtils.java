/*
 * Keeps flow flags in two stores: strings in a private preferences file that outlives the process,
 * and any objects in a static map that is lost when the process ends.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Flags of the wallet's flows: params are kept in preferences, cache params for the process only.
 */
public final class SharedPreferencesUtils {
    /**
     * A plain HashMap shared by every caller; a stored null reads the same as a missing key.
     */
    private static final Map<String, Object> CACHE = new HashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("walletsdk_params", Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, String value) {
        // apply writes to disk in the background, while getParam sees the new value in memory at
        // once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static Object getParam(Context context, String key, String defaultValue) {
        // Typed as Object though the stored value is always a String, so callers cast it.
        return prefs(context).getString(key, defaultValue);
    }

    public static void setCacheParam(Context context, String key, Object value) {
        CACHE.put(key, value);
    }

    public static Object getCacheParam(Context context, String key, Object defaultValue) {
        Object value = CACHE.get(key);
        return value == null ? defaultValue : value;
    }

    private SharedPreferencesUtils() {
    }
}
