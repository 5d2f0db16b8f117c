/*
 * Pairs a processor's listener with a fixed maxTTL and a mutable activity timestamp.
 */
package com.lanvitor.android.sdk.proxy.model;

import com.lanvitor.android.sdk.proxy.ProcessorListener;

/**
 * A processor registered with ProxyClient; it expires after maxTTL minutes without traffic.
 */
public class ProcessorRecord {

    private final ProcessorListener processorListener;
    private final long maxTTL;
    private long timestamp;

    public ProcessorRecord(ProcessorListener processorListener, long maxTTL) {
        this.processorListener = processorListener;
        this.maxTTL = maxTTL;
        // Stamped at construction in epoch milliseconds, so a new record counts as just active.
        this.timestamp = System.currentTimeMillis();
    }

    public ProcessorListener getProcessorListener() {
        return processorListener;
    }

    public long getMaxTTL() {
        return maxTTL;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Overwrites the stamp. The caller passes the time, usually System.currentTimeMillis(), to
     * mark fresh traffic.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
