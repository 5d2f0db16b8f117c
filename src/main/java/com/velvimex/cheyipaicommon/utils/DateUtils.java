/*
 * Returns the current wall-clock time in epoch milliseconds.
 */
package com.velvimex.cheyipaicommon.utils;

public class DateUtils {
    public static long getCurrentTimeMILL() {
        return System.currentTimeMillis();
    }
}
