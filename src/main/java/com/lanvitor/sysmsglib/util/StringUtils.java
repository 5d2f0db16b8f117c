/*
 * Small string helper.
 */
package com.lanvitor.sysmsglib.util;

public class StringUtils {

    /** Null, empty or only white space. */
    public static boolean isBlank(String text) {
        // trim() removes all leading and trailing characters up to the space, so a string of tabs
        // or newlines counts as blank.
        return text == null || text.trim().isEmpty();
    }
}
