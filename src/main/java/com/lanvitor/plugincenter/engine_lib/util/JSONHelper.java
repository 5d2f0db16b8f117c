/*
 * Wraps one shared Gson instance for JSON conversion. fromJsonList builds the List-of-cls type at
 * runtime because generics are erased, so Gson creates real cls objects instead of maps.
 */
package com.lanvitor.plugincenter.engine_lib.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JSONHelper {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
