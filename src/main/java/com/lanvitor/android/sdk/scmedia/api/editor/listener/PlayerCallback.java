/*
 * Receives preview playback events from IVideoEditor through setPlayCallback.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.listener;

public interface PlayerCallback {
    void onCompleted();

    /** Position and length in milliseconds. */
    void onProgress(long progress, long length);

    void onError(int what);

    void onDataReady();
}
