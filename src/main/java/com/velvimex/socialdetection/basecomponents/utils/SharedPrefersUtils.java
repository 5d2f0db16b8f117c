/*
 * Stores strings and booleans in one private preferences file named by NAME, and builds a
 * per-install client id on top of it. The generic put and get store every value as text.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;

/**
 * The inspection SDK's preferences (tokens, drafts, flags).
 */
public class SharedPrefersUtils {
    private static final String NAME = "social_detection_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void put(Context context, String key, Object value) {
        // Every value is stored as text, so a boolean saved here must be read back with get or the
        // string getValue. Reading it with the boolean getValue throws ClassCastException.
        putValue(context, key, String.valueOf(value));
    }

    public static Object get(Context context, String key, Object defValue) {
        // Always returns a String or null, whatever type defValue has.
        return prefs(context).getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    /**
     * A random id made on first use and kept, sent as header ClientID.
     */
    public static String getClientId() {
        // Requires SocialDetectionSdkInit to hold a context before the first call.
        Context context = SocialDetectionSdkInit.getInstance().getContext();
        String id = getValue(context, "client_id", "");
        // An empty stored value counts as missing. The id lasts until the preferences are cleared,
        // and each later call returns the same value.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putValue(context, "client_id", id);
        }
        return id;
    }
}
