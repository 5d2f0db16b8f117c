/*
 * Formats times for display and for file names, both under the China locale.
 */
package com.lanvitor.android.marketing.shortvideoshare.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    /** Milliseconds as minutes and seconds: 65000 gives "01:05". */
    public static String formatMs(long ms) {
        // Leftover milliseconds are dropped and minutes are not capped at 60, so 3,725,000 ms
        // gives "62:05".
        long seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A time as yyyyMMddHHmmss, used to name saved files. */
    public static String getDateTimeFromMillisecond(long millisecond) {
        // A new SimpleDateFormat per call avoids sharing that non thread-safe class; it uses the
        // device's default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(millisecond));
    }
}
