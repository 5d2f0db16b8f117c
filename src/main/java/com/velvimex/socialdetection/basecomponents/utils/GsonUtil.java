/*
 * Shares one Gson instance for every conversion to and from JSON; Gson is thread-safe.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> type) {
        // A null json string gives null, not an exception.
        return GSON.fromJson(json, type);
    }
}
