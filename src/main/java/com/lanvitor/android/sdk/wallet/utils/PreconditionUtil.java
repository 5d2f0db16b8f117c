/*
 * Checks an input string before use and fails fast with an exception.
 */
package com.lanvitor.android.sdk.wallet.utils;

public final class PreconditionUtil {

    /**
     * Returns the trimmed text; null or blank text throws IllegalArgumentException.
     */
    public static String assertNotEmptyAfterTrim(String s) {
        // Spaces alone count as blank, so "  " throws just as null does.
        if (StringUtils.isBlank(s)) {
            throw new IllegalArgumentException("empty");
        }
        return s.trim();
    }

    private PreconditionUtil() {
    }
}
