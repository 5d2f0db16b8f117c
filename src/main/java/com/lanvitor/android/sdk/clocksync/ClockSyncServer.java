/*
 * A nullable Long lets implementations report failure without throwing.
 */
package com.lanvitor.android.sdk.clocksync;

/**
 * A source of server time. Returns null when no usable time could be had.
 */
public interface ClockSyncServer {
    Long currentTimeMillis();
}
