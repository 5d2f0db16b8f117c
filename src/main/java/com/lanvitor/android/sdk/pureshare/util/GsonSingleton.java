/*
 * One Gson, created at class load and shared; Gson is thread-safe for reuse.
 */
package com.lanvitor.android.sdk.pureshare.util;

import com.google.gson.Gson;

public class GsonSingleton {
    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
