/*
 * Keeps one process-wide, unbounded FIFO queue of tracking tasks. add never blocks,
 * takeTrackEventTask waits until a task arrives, and pollTrackEventTask returns null at once when
 * the queue is empty.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queue of tracking tasks, taken by {@link TrackTaskManagerThread}.
 */
public class TrackTaskManager {

    private static final TrackTaskManager INSTANCE = new TrackTaskManager();
    private final LinkedBlockingQueue<Runnable> mTrackEventTasks = new LinkedBlockingQueue<>();

    public static TrackTaskManager getInstance() {
        return INSTANCE;
    }

    void addTrackEventTask(Runnable trackEventTask) {
        mTrackEventTasks.add(trackEventTask);
    }

    Runnable takeTrackEventTask() throws InterruptedException {
        return mTrackEventTasks.take();
    }

    Runnable pollTrackEventTask() {
        return mTrackEventTasks.poll();
    }
}
