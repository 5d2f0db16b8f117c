// Stand-in for blankj AndroidUtilCode 1.2x (Maven Central serves only 1.30+, whose listener API
// differs): the application, found through the framework's ActivityThread as 1.2x does without
// init, and the app's foreground/background state from its activities' start and stop.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Utils {

    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }

    private static Application sApp;
    private static int sStartedCount;
    private static final Map<Object, OnAppStatusChangedListener> STATUS_LISTENERS = new LinkedHashMap<>();

    /** The process's current application (a test host makes a new one for each test). */
    public static synchronized Application getApp() {
        Application current;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            current = (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
        // Unlike utilcode, which keeps the first application it finds, a new application replaces
        // the old one and the start count begins again at zero. The registered listeners stay.
        if (current != sApp) {
            sApp = current;
            sStartedCount = 0;
            sApp.registerActivityLifecycleCallbacks(new StatusCallbacks());
        }
        return sApp;
    }

    static synchronized boolean isAppForeground() {
        getApp();
        return sStartedCount > 0;
    }

    static void addOnAppStatusChangedListener(Object key, OnAppStatusChangedListener listener) {
        getApp();
        STATUS_LISTENERS.put(key, listener);
    }

    private static class StatusCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (sStartedCount++ == 0) {
                for (OnAppStatusChangedListener listener : new ArrayList<>(STATUS_LISTENERS.values())) {
                    listener.onForeground();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Stops for a configuration change count too, so a rotation reports background and
            // then foreground; utilcode skips those stops.
            if (--sStartedCount == 0) {
                for (OnAppStatusChangedListener listener : new ArrayList<>(STATUS_LISTENERS.values())) {
                    listener.onBackground();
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
    }
}
