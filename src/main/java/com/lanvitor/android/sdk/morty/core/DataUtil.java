/*
 * Builds the reply map for the su_* routes. The "success" flag is derived from the code, so
 * callers pass only the code, the message and the data.
 */
package com.lanvitor.android.sdk.morty.core;

import java.util.HashMap;
import java.util.Map;

/** The answer map of the su_* routes: code, success (code 200 only), message and data. */
public final class DataUtil {
    private DataUtil() {
    }

    public static Map<String, Object> generateResult(int code, String message, Object data) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("code", code);
        // Only exactly 200 gives true; FAILURE (500) and NO_PROTOCOL_ERROR (2102) both give false.
        map.put("success", code == ResponseCode.SUCCESS);
        map.put("message", message);
        map.put("data", data);
        return map;
    }
}
