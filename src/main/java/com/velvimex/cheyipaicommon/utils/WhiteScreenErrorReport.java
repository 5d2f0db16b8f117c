/*
 * Saves each blank-page report in a private SharedPreferences file, keyed by the save time.
 */
package com.velvimex.cheyipaicommon.utils;

import android.content.Context;

/**
 * Keeps the blank-page reports of the trade pages (the latest first) for the next upload.
 */
public class WhiteScreenErrorReport {
    private static final String PREFS = "cyp_white_screen_error";
    private final Context context;

    public WhiteScreenErrorReport(Context context) {
        // Keeps the application context, so the helper holds no Activity.
        this.context = context.getApplicationContext();
    }

    public void saveWhiteScreenError(String encodedReport) {
        // The key is the current millisecond, so two saves in the same millisecond overwrite each
        // other; apply writes asynchronously.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(System.currentTimeMillis()), encodedReport).apply();
    }
}
