/*
 * Keeps one static, process-wide list of SupportLifecycleCallbacks and passes each lazy-init,
 * visible and invisible event to every registered callback, in registration order.
 */
package com.lanvitor.android.webview.fragment;

import android.os.Bundle;

import java.util.ArrayList;

public class SupportLifecycleDelegate {
    static private ArrayList<SupportLifecycleCallbacks> mCallbackses = new ArrayList<>(4);

    /**
     * Duplicates are not checked, so a callback registered twice is called twice.
     */
    static public void registerSupportLifecycleCallbacks(SupportLifecycleCallbacks callback) {
        mCallbackses.add(callback);
    }

    static public void unregisterSupportLifecycleCallbacks(SupportLifecycleCallbacks callback) {
        mCallbackses.remove(callback);
    }

    static void dispatchLazyInitView(SupportFragment frag, Bundle savedInstanceState) {
        // Callbacks must not register or unregister while a dispatch runs, since the for-each
        // iterator would then throw ConcurrentModificationException.
        for (SupportLifecycleCallbacks callbacks : mCallbackses) {
            callbacks.onLazyInitView(frag, savedInstanceState);
        }
    }

    static void dispatchSupportVisible(SupportFragment frag) {
        for (SupportLifecycleCallbacks callbacks : mCallbackses) {
            callbacks.onSupportVisible(frag);
        }

    }

    static void dispatchSupportInvisible(SupportFragment frag) {
        for (SupportLifecycleCallbacks callbacks : mCallbackses) {
            callbacks.onSupportInvisible(frag);
        }

    }


}
