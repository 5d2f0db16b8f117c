/*
 * The sink handed to a plugin; each packet submitted to it goes on to upload.
 */
package com.lanvitor.android.sdk.dataupload.upload;

import com.lanvitor.android.sdk.dataupload.collect.DataPacket;

/**
 * What a triggered plugin submits its records to.
 */
public interface CollectBehavior<T extends DataPacket> {

    void submit(T packet);
}
