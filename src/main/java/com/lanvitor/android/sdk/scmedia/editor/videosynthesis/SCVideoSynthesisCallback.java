/*
 * Declares how a synthesis job reports: an error code, the finished output file, or progress in
 * percent.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

public interface SCVideoSynthesisCallback {
    void onError(int errorCode);

    void onCompletion(String outFile);

    void onProgress(int percent);
}
