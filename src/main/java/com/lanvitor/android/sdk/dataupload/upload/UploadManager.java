/*
 * Bridges collect plugins to the dataupload2 poster. Records are turned into JSON and sent to
 * PATH_COLLECT on one background thread.
 */
package com.lanvitor.android.sdk.dataupload.upload;

import android.app.Application;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.collect.DataPacket;
import com.lanvitor.android.sdk.dataupload2.base.Sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads collected records one by one, in the background, to the host of the data upload SDK.
 */
public final class UploadManager {

    static final String PATH_COLLECT = "/collect/upload";
    /**
     * A single thread sends records strictly one after another, in submit order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Gson GSON = new Gson();

    /**
     * Triggers the plugin once; what it submits is uploaded.
     */
    public static <T extends DataPacket> void register(CollectPlugin<T> plugin) {
        // Null when Sdk.init has not run, and the plugin then receives that null.
        Application application = Sdk.getHostInfo() == null ? null : Sdk.getHostInfo().getApplication();
        plugin.onTriggered(application, new CollectBehavior<T>() {
            @Override
            public void submit(T packet) {
                UploadManager.submit(packet);
            }
        });
    }

    public static void submit(DataPacket packet) {
        // Serialized on the caller's thread, so changes made to the packet after submit are not
        // sent.
        final String json = GSON.toJson(packet);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker until the host answers. It throws when Sdk.init has not
                    // run or the reply is not 2xx.
                    com.lanvitor.android.sdk.dataupload2.upload.UploadManager.post(PATH_COLLECT, json);
                } catch (Exception ignored) {
                    // a record that cannot be sent is dropped
                }
            }
        });
    }
}
