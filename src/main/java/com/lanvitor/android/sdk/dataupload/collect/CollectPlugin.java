/*
 * Contract for a data source: UploadManager.register triggers it with the application and a
 * behaviour, and pluginCode names it.
 */
package com.lanvitor.android.sdk.dataupload.collect;

import android.app.Application;

import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;

/**
 * A source of collected data, registered with the UploadManager, that hands its records to the
 * behaviour it is triggered with.
 */
public interface CollectPlugin<T extends DataPacket> {

    void onTriggered(Application context, CollectBehavior<T> executor);

    String pluginCode();
}
