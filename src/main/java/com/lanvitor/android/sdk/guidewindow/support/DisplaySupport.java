/*
 * Keeps a pending request to show GuideWindow in a static flag and acts on it from an activity
 * lifecycle callback registered on the host application. The flag only takes effect after
 * registerActivityLifecycleCallbacks has run. setHasDisplayRequirement(true) only marks the
 * request; the next resumed activity that is not a GuideWindow starts the window and clears the
 * flag. unregisterActivityLifecycleCallbacks removes the callback and drops any pending request.
 */
package com.lanvitor.android.sdk.guidewindow.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanvitor.android.sdk.guidewindow.widget.GuideWindow;
import com.lanvitor.android.sdk.sdkbase.Sdk;

/**
 * Shows the guide window that a share asked for later (not immediately): on the next activity that comes to the
 * front, such as the app's screen when the user returns from WeChat.
 */
public class DisplaySupport {
    private static boolean sHasDisplayRequirement;
    private static boolean sRegistered;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // The flag is cleared before the start, so one request opens one window. A resumed
            // GuideWindow is skipped, so it never starts another copy of itself.
            if (sHasDisplayRequirement && !(activity instanceof GuideWindow)) {
                sHasDisplayRequirement = false;
                GuideWindow.startInstance(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void setHasDisplayRequirement(boolean hasDisplayRequirement) {
        sHasDisplayRequirement = hasDisplayRequirement;
    }

    public static void registerActivityLifecycleCallbacks() {
        // The guard keeps repeated calls from adding the same callback again.
        if (!sRegistered) {
            Sdk.getHostInfo().getApplication().registerActivityLifecycleCallbacks(CALLBACKS);
            sRegistered = true;
        }
    }

    public static void unregisterActivityLifecycleCallbacks() {
        Sdk.getHostInfo().getApplication().unregisterActivityLifecycleCallbacks(CALLBACKS);
        sRegistered = false;
        sHasDisplayRequirement = false;
    }
}
