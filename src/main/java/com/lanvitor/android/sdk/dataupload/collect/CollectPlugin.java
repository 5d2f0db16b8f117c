package com.lanvitor.android.sdk.dataupload.collect;

import android.app.Application;

import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;

/**
 * A source of DataPackets registered with UploadManager under its plugin code.
 */
public interface CollectPlugin<T extends DataPacket> {

    void onTriggered(Application context, CollectBehavior<T> executor);

    String pluginCode();
}
