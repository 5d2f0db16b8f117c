/*
 * Delegates to the core generateResult, so photo replies use the same keys and the same success
 * rule.
 */
package com.lanvitor.android.sdk.morty.photo.util;

import java.util.Map;

/** The photo routes' answer map: the same form as the other su_* routes. */
public final class DataUtil {
    private DataUtil() {
    }

    public static Map<String, Object> generateResult(int code, String message, Object data) {
        return com.lanvitor.android.sdk.morty.core.DataUtil.generateResult(code, message, data);
    }
}
