/*
 * Stand-in for blankj utilcode 1.2x (not served by Maven Central): the application that the helpers
 * work on and the foreground/background listener type.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }

    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
