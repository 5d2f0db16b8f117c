/*
 * Checks strings for a plain signed decimal number.
 */
package com.velvimex.cheyipaicommon.utils;

public class StringUtils {

    /**
     * True for a plain decimal number such as "12" or "0.5".
     */
    public static boolean strIsNumber(String text) {
        // "-3" and "12.50" pass; "1.", ".5", "+1", "1e3", "" and null fail.
        return text != null && text.matches("^-?\\d+(\\.\\d+)?$");
    }
}
