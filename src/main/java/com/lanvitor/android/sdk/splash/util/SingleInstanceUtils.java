/*
 * Holds one Gson, created when the class loads, and hands that same instance to every caller.
 */
package com.lanvitor.android.sdk.splash.util;

import com.google.gson.Gson;

public class SingleInstanceUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
