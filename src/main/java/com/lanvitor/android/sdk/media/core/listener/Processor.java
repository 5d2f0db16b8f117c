/*
 * A processing step for a picked media that either returns the processed entity directly or
 * reports through OnProcessorListener; ReflectUtils.loadProcessor creates one by class name.
 */
package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

/**
 * One processing step that a picked media goes through.
 */
public interface Processor {
    MediaEntity syncProcess(Context context, MediaEntity media, PhoenixOption option);

    void asyncProcess(Context context, MediaEntity media, PhoenixOption option, OnProcessorListener listener);
}
