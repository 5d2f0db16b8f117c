package com.lanvitor.android.sdk.dataupload.upload;

import com.lanvitor.android.sdk.dataupload.collect.DataPacket;

/**
 * Handed to a triggered CollectPlugin to collect with.
 */
public interface CollectBehavior<T extends DataPacket> {
}
