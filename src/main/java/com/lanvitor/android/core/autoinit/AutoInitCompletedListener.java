/*
 * Progress callbacks of an initialiser run. AutoInitImpl passes the same listener to each module
 * node, to each module's monitoring executor and to parameter updates.
 */
package com.lanvitor.android.core.autoinit;

/**
 * Told of each module's run, of its background tasks and of parameter updates.
 */
public interface AutoInitCompletedListener {

    /**
     * @param durationDepend the module that ran on the main thread just before this one, or null.
     */
    void mainThreadCompleted(AutoInitModule module, long durationMillis, int backgroundTaskCount,
                             AutoInitModule durationDepend);

    void backgroundTaskFinished(AutoInitModule module, int index, long waitMillis, long runMillis);

    void paramUpdated(AutoInitModule module, Object value, long durationMillis);
}
