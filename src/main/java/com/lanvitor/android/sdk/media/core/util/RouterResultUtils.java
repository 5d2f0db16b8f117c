/*
 * Builds the map that the media routes return to their callers.
 */
package com.lanvitor.android.sdk.media.core.util;

import java.util.HashMap;
import java.util.Map;

/** The answer map of the media routes: code, success (code 200 only), message and data. */
public final class RouterResultUtils {
    private RouterResultUtils() {
    }

    public static Map<String, Object> generateResult(int code, String message, Object data) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("code", code);
        // Derived, not passed: code 200 gives true, while 500 or any other code such as 201 gives
        // false.
        map.put("success", code == ResponseCode.SUCCESS);
        map.put("message", message);
        map.put("data", data);
        return map;
    }
}
