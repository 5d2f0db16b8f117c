/*
 * Two string helpers: checks that text is a plain unsigned decimal number, and turns a date-time
 * string into epoch milliseconds.
 */
package com.lanvitor.android.sdk.splash.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtils {

    /**
     * ASCII digits with one optional decimal part; null or empty gives false.
     */
    public static boolean isNumeric(String str) {
        // "12.5" passes, while "-1", "1." and ".5" fail, since no sign is allowed and both sides
        // of the point need digits.
        return !TextUtils.isEmpty(str) && str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in the device's time zone as epoch milliseconds; 0 when it does not parse.
     */
    public static long dateToStamp(String date) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads; a null date also ends in the catch and gives 0.
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
