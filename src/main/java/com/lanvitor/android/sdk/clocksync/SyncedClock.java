/*
 * Keeps a server-corrected wall clock. A background thread asks a ClockSyncServer for the time and
 * accepts only answers whose round trip is shorter than precisionMillis. It stores the offset
 * against a monotonic clock, and currentTimeMillis returns the corrected time once synced, or
 * device time before that. A process-wide default instance is built lazily from the static
 * settings, and listeners are told when a sync succeeds.
 */
package com.lanvitor.android.sdk.clocksync;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SyncedClock {

    /**
     * Read only when the default instance is constructed. Later changes apply after resetDefault
     * swaps in a different server.
     */
    public static int sPrecisionMillis = 300; // 默认300ms
    public static int sRetryIntervalMillis = 10 * 1000; // 默认10秒

    private static ClockSyncServer sDefaultClockSyncServer;

    /**
     * volatile so the double-checked locking in getDefault publishes a fully built instance.
     */
    private static volatile SyncedClock DEFAULT = null;

    /**
     * A non-null server must have been set before the first getDefault, since the constructor
     * rejects null. Passing the current server keeps the existing instance but still starts
     * another sync thread.
     */
    public static void resetDefault(ClockSyncServer clockSyncServer) {
        if (sDefaultClockSyncServer != clockSyncServer) { // 只当 clockSyncServer 与 sDefaultClockSyncServer 不同时, 才重置 DEFAULT
            synchronized (SyncedClock.class) { // 保证同步
                sDefaultClockSyncServer = clockSyncServer;
                DEFAULT = null;
            }
        }
        getDefault().startSyncTime();
    }

    public static SyncedClock getDefault() {
        if (null == DEFAULT) { // 首次调用可能 DEFAULT 是 null, 需要同步初始化避免初始化出多个 DEFAULT
            synchronized (SyncedClock.class) { // 保证同步
                if (null == DEFAULT) // 保证在并发访问时, 当多个线程进入同步块, 也能保证 DEFAULT 只被初始化一次
                    DEFAULT = new SyncedClock(sDefaultClockSyncServer, sPrecisionMillis, sRetryIntervalMillis);
            }
        }
        return DEFAULT;
    }

    public interface TimeSyncedListener {
        void onTimeSyncedSuccess(long lastSyncMoment);
    }

    private final List<TimeSyncedListener> list = new ArrayList<TimeSyncedListener>();

    private final int precisionMillis;
    private final int retryIntervalMillis;
    private final ClockSyncServer clockSyncServer;

    /**
     * Server time minus the monotonic reading. Any value of 0 or less counts as unsynced.
     */
    private long syncedStartTime = 0;
    private long lastSyncMoment = 0;

    public SyncedClock(ClockSyncServer clockSyncServer, int precisionMillis, int retryIntervalMillis) {
        Objects.requireNonNull(clockSyncServer);
        this.clockSyncServer = clockSyncServer;
        // Floors on the settings: a precision of 5 becomes 10, and a retry interval of 1000
        // becomes 5000.
        this.precisionMillis = Math.max(precisionMillis, 10);
        this.retryIntervalMillis = Math.max(retryIntervalMillis, 5 * 1000);
    }

    public ClockSyncServer clockSyncServer() {
        return clockSyncServer;
    }

    public boolean isTimeSynced() {
        return syncedStartTime > 0;
    }

    public long millisSinceLastSyncTime() {
        // lastSyncMoment stays 0 until the first success, so before then this returns the raw
        // monotonic reading.
        return MonotonicClock.now() - lastSyncMoment;
    }

    public long currentTimeMillis() {
        return isTimeSynced() ? syncedStartTime + MonotonicClock.now() : System.currentTimeMillis();
    }

    /**
     * 返回当前时间与服务器的误差, 如果时间未同步成功则结果为0
     * return 0 if time not synced
     */
    public long millisDiffToServer() {
        return isTimeSynced() ? currentTimeMillis() - System.currentTimeMillis() : 0;
    }

    /**
     * Each call starts its own daemon thread. It retries every retryIntervalMillis until one
     * answer is accepted or the thread is interrupted.
     */
    public void startSyncTime() {
        final Thread syncTimeThread = new Thread() {
            @Override
            public void run() {
                for (;;) {
                    final MonotonicClock clock = new MonotonicClock();
                    final Long time = clockSyncServer.currentTimeMillis();
                    final MonotonicClock.Interval interval = clock.tillNow();
                    final long rtt = interval.interval();
                    if (null != time && rtt < precisionMillis) {
                        // Assumes the server's time matches the midpoint of the round trip. For
                        // example, start 1000, rtt 200 and server time 50000000 give 49998900, so
                        // a later now() of 1500 yields 50000400.
                        syncedStartTime = time - (interval.start() + rtt / 2);
                        lastSyncMoment = interval.stop(); // call back 保证此字段的正确性
                        // Iterates over a copy, so a listener can remove itself during the
                        // callback. A listener that throws is printed and does not stop the
                        // others.
                        for (TimeSyncedListener listener : new ArrayList<TimeSyncedListener>(list)) {
                            try {
                                listener.onTimeSyncedSuccess(lastSyncMoment);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return; // 同步成功, 退出同步循环
                    }
                    try {
                        sleep(retryIntervalMillis); // 同步失败重试
                    } catch (InterruptedException e) {
                        return; // 同步被打断, 退出同步循环
                    }
                }
            }
        };
        syncTimeThread.setDaemon(true);
        syncTimeThread.start();
    }

    public void addTimeSyncedListener(TimeSyncedListener listener) {
        Objects.requireNonNull(listener);
        list.add(listener);
    }

    public void removeTimeSyncedListener(TimeSyncedListener listener) {
        Objects.requireNonNull(listener);
        list.remove(listener);
    }

}
