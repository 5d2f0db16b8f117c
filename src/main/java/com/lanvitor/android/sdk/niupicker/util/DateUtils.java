/*
 * Formats durations in milliseconds as two-part clock text.
 */
package com.lanvitor.android.sdk.niupicker.util;

import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    /** A duration in milliseconds as minutes and seconds, e.g. 95400 as "01:35". */
    public static String timeParse(long duration) {
        // Rounds to the nearest second, so 59500 becomes 60 and prints "01:00".
        long seconds = Math.round(duration / 1000.0);
        // Minutes are not capped, so 6000000 ms prints "100:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
