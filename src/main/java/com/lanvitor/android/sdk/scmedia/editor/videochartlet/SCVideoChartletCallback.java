/*
 * Declares how a chartlet job reports: an error code, the finished output file, or progress in
 * percent.
 */
package com.lanvitor.android.sdk.scmedia.editor.videochartlet;

public interface SCVideoChartletCallback {
    void onError(int errorCode);

    void onCompletion(String outFile);

    void onProgress(int percent);
}
