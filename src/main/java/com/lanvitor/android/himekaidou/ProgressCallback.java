/*
 * Adds progress reporting, given as current out of max, to Callback.
 */
package com.lanvitor.android.himekaidou;

/**
 * 带上传进度的回调
 */
public interface ProgressCallback<T> extends Callback<T> {
    void onProgress(int current, int max);
}
