/*
 * Holds one Gson, made when the class loads, for the whole process to reuse.
 */
package com.lanvitor.fengche.lib.base.util;

import com.google.gson.Gson;

/**
 * Objects that the process shares.
 */
public class SingleInstanceUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
