/*
 * Base of every uploaded record.
 */
package com.lanvitor.android.sdk.dataupload.collect;

/**
 * One record of collected data; subclasses add their fields, which are uploaded as JSON.
 */
public abstract class DataPacket {

    /**
     * Set when the packet is created, and sent along with the subclass fields.
     */
    final long collectTime = System.currentTimeMillis();
}
