/*
 * Static helpers only; the private constructor keeps instances from being made.
 */
package com.lanvitor.takephoto.utils;

public final class Utils {
    private Utils() {
    }

    /** Whether the path is a web address (http or https). */
    public static boolean isHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
