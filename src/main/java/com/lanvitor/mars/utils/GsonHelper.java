/*
 * Lazily creates one shared Gson, using double-checked locking on a volatile field so that every
 * caller gets the same instance.
 */
package com.lanvitor.mars.utils;

import com.google.gson.Gson;

/**
 * Gson辅助类
 */
public class GsonHelper {

    private GsonHelper() {
    }

    private static volatile Gson INSTANCE;

    public static Gson getInstance() {
        if (INSTANCE == null) {
            synchronized (GsonHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Gson();
                }
            }
        }
        return INSTANCE;
    }

}
