/*
 * Copies every entry of a parameter map into an IntellijCall through put and returns the same call
 * for chaining; URL holds a parameter key string.
 */
package com.lanvitor.android.sdk.niushare.util;

import com.lanvitor.android.router.core.IntellijCall;

import java.util.Map;

public class ParamsUtils {
    public static final String URL = "shareURLString";

    public static IntellijCall putParams(IntellijCall call , Map<String, Object> params){
        for (String key : params.keySet()) {
            Object object = params.get(key);
            call.put(key, object);
        }
        return call ;
    }
}
