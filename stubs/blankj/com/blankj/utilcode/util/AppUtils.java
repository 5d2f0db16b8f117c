/*
 * Stand-in for blankj utilcode 1.2x AppUtils: tells listeners when the app's last started activity
 * stops (background) and when one starts again (foreground).
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppUtils {

    private static final Map<Object, Utils.OnAppStatusChangedListener> LISTENERS = new LinkedHashMap<>();
    private static int startedCount;
    private static boolean registered;

    public static void registerAppStatusChangedListener(Object obj, Utils.OnAppStatusChangedListener listener) {
        LISTENERS.put(obj, listener);
        if (registered) {
            return;
        }
        registered = true;
        Utils.getApp().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedCount++ == 0) {
                    for (Utils.OnAppStatusChangedListener l : LISTENERS.values()) {
                        l.onForeground();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0 && --startedCount == 0) {
                    for (Utils.OnAppStatusChangedListener l : LISTENERS.values()) {
                        l.onBackground();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
