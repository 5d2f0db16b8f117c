/*
 * Callbacks for the asynchronous processing of one media: its start, an integer progress, then the
 * processed media or an error message.
 */
package com.lanvitor.android.sdk.media.core.listener;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

/**
 * Progress of one processing step (upload, compress...) of a media.
 */
public interface OnProcessorListener {
    void onStart(MediaEntity media);

    void onProgress(int progress);

    void onSuccess(MediaEntity media);

    void onFailed(String errorMessage);
}
