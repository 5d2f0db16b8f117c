/*
 * Measures elapsed time with a clock that keeps counting through deep sleep and ignores changes to
 * the wall clock.
 */
package com.lanvitor.android.sdk.clocksync;

import android.os.SystemClock;

/**
 * Milliseconds since boot, unaffected by changes to the wall clock. An instance marks a start.
 */
public final class MonotonicClock {

    /**
     * Captured when the instance is created; every tillNow measures from it.
     */
    private final long start = now();

    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    public Interval tillNow() {
        return new Interval(start, now());
    }

    public static final class Interval {
        private final long start;
        private final long stop;

        Interval(long start, long stop) {
            this.start = start;
            this.stop = stop;
        }

        public long start() {
            return start;
        }

        public long stop() {
            return stop;
        }

        public long interval() {
            // Never negative for an Interval from tillNow, since elapsedRealtime does not go back.
            return stop - start;
        }
    }
}
