/*
 * Counts started activities across the app to detect foreground and background changes. init
 * registers one lifecycle callback on the Application, and addListener adds receivers to a list. A
 * change is reported only when the count moves from or to 0, with the activity that caused it.
 */
package com.lanvitor.android.sdk.splash.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells when the app goes to the background (its last started activity stops) and comes back to
 * the foreground (an activity starts while none was).
 */
public class GroundDetectUtil {

    public interface OnGroundChangedListener {
        void onGroundChanged(boolean isBackground, Activity activity);
    }

    /**
     * A copy-on-write list, so a listener added during notify neither breaks the loop nor hears
     * the change underway.
     */
    private static final List<OnGroundChangedListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static Callbacks sCallbacks;

    public static void init(Application application) {
        // Only the first init registers; later calls, even with another Application, do nothing.
        if (sCallbacks == null) {
            sCallbacks = new Callbacks();
            application.registerActivityLifecycleCallbacks(sCallbacks);
        }
    }

    public static void addListener(OnGroundChangedListener listener) {
        LISTENERS.add(listener);
    }

    private static void notify(boolean isBackground, Activity activity) {
        for (OnGroundChangedListener listener : LISTENERS) {
            listener.onGroundChanged(isBackground, activity);
        }
    }

    private static class Callbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Counts activities between onStart and onStop.
         */
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            // Compares the value before the increment, so only the 0 → 1 step reports foreground.
            // When A opens B, B starts (1 → 2) before A stops (2 → 1), so no change is reported.
            if (started++ == 0) {
                GroundDetectUtil.notify(false, activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Decrements first, so the 1 → 0 step reports background with the last activity that
            // stopped.
            if (--started == 0) {
                GroundDetectUtil.notify(true, activity);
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
