/*
 * Queues analytics events in a static JSONArray and sends them in batches on a single background
 * thread. onEvent builds each event with a timestamp and a snapshot of the current extra info, and
 * calls uploadData once 20 are queued. uploadData swaps the queue for a new array before sending,
 * and restore puts a failed batch back ahead of events queued since. All queue access is
 * synchronized on the class.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import com.lanvitor.android.sdk.dataupload2.collect.InformationCollector;
import com.lanvitor.android.sdk.dataupload2.base.Sdk;
import com.lanvitor.android.sdk.dataupload2.upload.UploadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Business events ("buries"): kept in memory with the user's extra info and uploaded in batches,
 * when a batch is full or when the app asks (on exit).
 */
public final class MobStat {

    static final String PATH_EVENTS = "/mobstat/events";
    static final int BATCH_SIZE = 20;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Replaced rather than cleared at each upload, so the sending thread owns its batch alone.
     */
    private static JSONArray sEvents = new JSONArray();
    private static Map<String, String> sExtraInfo = new HashMap<>();

    /**
     * Info of the logged-in user sent with every event from now on; null clears it.
     */
    public static synchronized void setExtraInfo(Map<String, String> extraInfo) {
        // Copied, so later changes to the caller's map do not reach events.
        sExtraInfo = extraInfo == null ? new HashMap<String, String>() : new HashMap<>(extraInfo);
    }

    public static void onEvent(String type) {
        onEvent(type, null);
    }

    public static synchronized void onEvent(String type, Map<String, String> kv) {
        JSONObject event = new JSONObject();
        try {
            event.put("typeId", type);
            event.put("time", System.currentTimeMillis());
            // Extra info is copied into each event as it is recorded, so a later setExtraInfo
            // leaves queued events unchanged.
            event.put("extra", new JSONObject(sExtraInfo));
            if (kv != null) {
                event.put("vals", new JSONObject(kv));
            }
        } catch (JSONException e) {
            return;
        }
        sEvents.put(event);
        // The 20th queued event starts an upload; if no host info is set yet, uploadData returns
        // and the queue keeps growing until a later call.
        if (sEvents.length() >= BATCH_SIZE) {
            uploadData();
        }
    }

    /**
     * Sends the events kept so far; a batch that cannot be sent is kept for the next try.
     */
    public static synchronized void uploadData() {
        // Nothing is sent while the queue is empty or before host info exists; the events stay
        // queued.
        if (sEvents.length() == 0 || Sdk.getHostInfo() == null) {
            return;
        }
        final JSONArray batch = sEvents;
        sEvents = new JSONArray();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("platform", UploadManager.mPlatform);
                    body.put("deviceId", InformationCollector.getInstance().getDeviceId(Sdk.getHostInfo().getApplication()));
                    body.put("events", batch);
                    UploadManager.post(PATH_EVENTS, body.toString());
                } catch (Exception e) {
                    // restore runs only when building the body or UploadManager.post throws.
                    restore(batch);
                }
            }
        });
    }

    private static synchronized void restore(JSONArray batch) {
        // Events queued during the attempt are appended after the failed batch, keeping time
        // order: a batch of 20 plus 3 new events gives 23 queued, sent at the next event or
        // uploadData call.
        for (int i = 0; i < sEvents.length(); i++) {
            batch.put(sEvents.opt(i));
        }
        sEvents = batch;
    }
}
