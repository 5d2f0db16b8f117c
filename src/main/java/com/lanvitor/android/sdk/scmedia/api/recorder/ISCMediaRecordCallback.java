/*
 * Events an SCMediaRecorder reports: preview started, elapsed time every 100 ms while recording,
 * the finished file, or a failure at any step.
 */
package com.lanvitor.android.sdk.scmedia.api.recorder;

public interface ISCMediaRecordCallback {
    void onStartPreview();

    /** Recorded time so far, in milliseconds. */
    void onRecordDurationProgress(float progress);

    /** The recorded file and its length in milliseconds. */
    void onStopRecording(String path, float duration);

    void onRecordError();
}
