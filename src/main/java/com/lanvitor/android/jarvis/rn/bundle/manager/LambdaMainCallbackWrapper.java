/*
 * Wraps a LambdaCallback so the value is delivered later on the main thread, whichever thread
 * calls onCallback, with one Handler shared by all wrappers.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the result to the wrapped callback on the main thread.
 */
class LambdaMainCallbackWrapper<T> implements LambdaCallback<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final LambdaCallback<T> mCallback;

    LambdaMainCallbackWrapper(LambdaCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onCallback(final T t) {
        // With a null wrapped callback the result is dropped and nothing is posted.
        if (mCallback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCallback(t);
            }
        });
    }
}
