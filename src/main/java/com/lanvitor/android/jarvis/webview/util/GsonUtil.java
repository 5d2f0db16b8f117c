/*
 * Hands out one Gson with the library's default settings, built once when the class loads.
 */
package com.lanvitor.android.jarvis.webview.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
