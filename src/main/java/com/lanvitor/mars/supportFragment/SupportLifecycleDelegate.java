/*
 * Keeps a process-wide static list of SupportLifecycleCallbacks and calls each one, in
 * registration order, for every dispatched event. The dispatch methods are package-private.
 */
package com.lanvitor.mars.supportFragment;

import android.os.Bundle;

import java.util.ArrayList;

public class SupportLifecycleDelegate {
    /**
     * Duplicates are allowed, so a callback registered twice runs twice and needs two unregister
     * calls to remove.
     */
    private static ArrayList<SupportLifecycleCallbacks> mCallbackses = new ArrayList<>();

    public static void registerSupportLifecycleCallbacks(SupportLifecycleCallbacks callback) {
        mCallbackses.add(callback);
    }

    public static void unregisterSupportLifecycleCallbacks(SupportLifecycleCallbacks callback) {
        mCallbackses.remove(callback);
    }

    static void dispatchLazyInitView(SupportFragment fragment, Bundle savedInstanceState) {
        // A callback must not register or unregister while a dispatch is running, since the
        // ArrayList's for-each iterator then throws ConcurrentModificationException.
        for (SupportLifecycleCallbacks callback : mCallbackses) {
            callback.onLazyInitView(fragment, savedInstanceState);
        }
    }

    static void dispatchSupportVisible(SupportFragment fragment) {
        for (SupportLifecycleCallbacks callback : mCallbackses) {
            callback.onSupportVisible(fragment);
        }
    }

    static void dispatchSupportInvisible(SupportFragment fragment) {
        for (SupportLifecycleCallbacks callback : mCallbackses) {
            callback.onSupportInvisible(fragment);
        }
    }
}
