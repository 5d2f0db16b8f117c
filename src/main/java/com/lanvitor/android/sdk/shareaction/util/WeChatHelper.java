/*
 * Builds WeChat request transaction strings.
 */
package com.lanvitor.android.sdk.shareaction.util;

public class WeChatHelper {
    /**
     * A transaction id unique to one request, led by its kind ("img", "webpage", "text").
     */
    public static String buildTransaction(String type) {
        // "img" at millisecond 1000 gives "img1000"; a null type gives just "1000".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
