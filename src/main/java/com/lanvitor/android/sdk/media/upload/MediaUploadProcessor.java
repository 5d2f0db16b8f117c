/*
 * Adapts MediaUploader to the Processor steps. The sync path uploads on the calling thread with no
 * bucket override and no progress, and turns any failure into an IllegalStateException that keeps
 * the message and the cause. The async path passes a null bucket, so the entity's own bucket is
 * used, and the listener hears the result.
 */
package com.lanvitor.android.sdk.media.upload;

import android.content.Context;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;

/** The upload step of the picker: the media goes to the upload server and comes back with its url. */
public class MediaUploadProcessor implements Processor {

    @Override
    public MediaEntity syncProcess(Context context, MediaEntity media, PhoenixOption option) {
        try {
            return MediaUploader.syncUploadMedia(media, null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void asyncProcess(Context context, MediaEntity media, PhoenixOption option, OnProcessorListener listener) {
        MediaUploader.asyncUploadMedia(context, media, option, null, listener);
    }
}
