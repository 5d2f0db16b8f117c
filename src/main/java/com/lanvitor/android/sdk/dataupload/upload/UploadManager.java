package com.lanvitor.android.sdk.dataupload.upload;

import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.collect.DataPacket;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the registered plugins and the submitted packets until they are uploaded. (Only what the
 * proxy SDK's TrackHelper uses; part P06 owns this package.)
 */
public final class UploadManager {

    static final List<CollectPlugin> sPlugins = new CopyOnWriteArrayList<>();
    static final Queue<DataPacket> sPending = new ConcurrentLinkedQueue<>();

    private UploadManager() {
    }

    public static void register(CollectPlugin plugin) {
        sPlugins.add(plugin);
    }

    public static void submit(DataPacket packet) {
        sPending.add(packet);
    }
}
