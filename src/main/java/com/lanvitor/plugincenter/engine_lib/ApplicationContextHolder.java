/*
 * Keeps one process-wide context in a static field; getContext returns null until setContext has
 * run.
 */
package com.lanvitor.plugincenter.engine_lib;

import android.content.Context;

/**
 * The application context of the plugin centre's engine, set when the centre starts.
 */
public class ApplicationContextHolder {
    private static Context sContext;

    public static void setContext(Context context) {
        // Only the application context is stored, so passing an activity does not keep that
        // activity alive.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
