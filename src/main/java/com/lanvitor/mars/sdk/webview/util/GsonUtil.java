/*
 * Hands out one shared Gson instance, created once when the class loads.
 */
package com.lanvitor.mars.sdk.webview.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static volatile Gson sGsonInstance = new Gson();

    public static Gson getGsonInstance(){
        return sGsonInstance;
    }
}
