/*
 * Keeps one registered callback of each kind in a single shared instance and turns update results
 * into main-thread calls on them. The check and update callbacks are each fed by one report method
 * that posts to the main looper. Registering again replaces the earlier callback. When none is
 * registered, a report is discarded.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.jarvis.rn.bundle.manager.callback.CheckUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.DoUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.NativeRouterCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;

import java.util.List;

/**
 * Holds the callbacks the app registered and reports to them on the main thread.
 */
class RNCallbackManager {
    private static final RNCallbackManager INSTANCE = new RNCallbackManager();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * The three callbacks below hold one of each kind; each register call overwrites the earlier
     * one.
     */
    private CheckUpdateCallback mCheckCallback;
    private DoUpdateCallback mDoCallback;
    private NativeRouterCallback mRouterCallback;

    static RNCallbackManager getInstance() {
        return INSTANCE;
    }

    void registerCheckCallback(CheckUpdateCallback callback) {
        mCheckCallback = callback;
    }

    void registerDoCallback(DoUpdateCallback callback) {
        mDoCallback = callback;
    }

    void registerRouterCallback(NativeRouterCallback callback) {
        mRouterCallback = callback;
    }

    /**
     * A non-null failure means the check failed: onFailed gets it and updates is ignored; a null
     * failure passes updates to onChecked.
     */
    void reportChecked(final List<RNBundle> updates, final String failure) {
        // Read into a local before posting, so the posted run uses the callback registered when
        // the report was made, even if another is registered before the run.
        final CheckUpdateCallback callback = mCheckCallback;
        if (callback == null) {
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    callback.onChecked(updates);
                } else {
                    callback.onFailed(failure);
                }
            }
        });
    }

    /**
     * The result reaches onFinished on the main thread, or is dropped when no DoUpdateCallback is
     * registered.
     */
    void reportDone(final boolean success) {
        final DoUpdateCallback callback = mDoCallback;
        if (callback == null) {
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(success);
            }
        });
    }
}
