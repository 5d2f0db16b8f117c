/*
 * Keeps one process-wide instance built from the first context it is given; later calls return
 * that instance and ignore their context.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;

/**
 * Holds the application context for URLBuilder.
 */
public class AppManager {
    private static AppManager instance;
    private final Context context;

    private AppManager(Context context) {
        // Holding the application context keeps a passed Activity from being retained for the life
        // of the singleton.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppManager(context);
        }
        return instance;
    }
}
