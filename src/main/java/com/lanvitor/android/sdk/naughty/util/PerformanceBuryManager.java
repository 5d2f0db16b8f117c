/*
 * A singleton whose one method logs the bridge name and parameters at debug level under the tag
 * "naughty-bury"; the context is not used.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.ReadableMap;

/**
 * Performance burying of the React Native container: logs each bridge call.
 */
public class PerformanceBuryManager {

    private static final PerformanceBuryManager INSTANCE = new PerformanceBuryManager();

    public static PerformanceBuryManager getInstance() {
        return INSTANCE;
    }

    public void buryBridge(Context context, String bridgeName, ReadableMap params) {
        // Null parameters are logged as "{}".
        Log.d("naughty-bury", bridgeName + " " + (params == null ? "{}" : params.toHashMap()));
    }
}
