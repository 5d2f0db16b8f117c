/*
 * Stamps each emit with the uptime clock and calls the callback on the second emit of a quick
 * pair.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.os.SystemClock;

/**
 * Passes when emit is called twice within INTERVAL ms.
 */
public class DoubleClick {
    private static final long INTERVAL = 300;
    private final Callback<Void> mCallback;
    private long mLastEmit;

    public DoubleClick(Callback<Void> callback) {
        mCallback = callback;
    }

    public void emit() {
        long now = SystemClock.uptimeMillis();
        // A pass resets the stamp to zero, so a third quick tap starts a new pair; taps at 1000,
        // 1200 and 1350 ms pass once, at 1200.
        if (mLastEmit != 0 && now - mLastEmit < INTERVAL) {
            mLastEmit = 0;
            mCallback.pass(null);
        } else {
            mLastEmit = now;
        }
    }

    public interface Callback<T> {
        void pass(T t);
    }
}
