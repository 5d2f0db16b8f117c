// Stand-in for the Aliyun short-video SDK (not served): video thumbnails, read with the
// platform's MediaMetadataRetriever (see AliyunThumbnailFetcherFactory).
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

/** Frames of a video at given times (milliseconds), scaled to a size. */
public interface AliyunIThumbnailFetcher {
    enum CropMode {
        Mediate, TOP
    }

    interface OnThumbnailCompletion {
        void onThumbnailReady(Bitmap frameBitmap, long time);

        void onError(int errorCode);
    }

    void addVideoSource(String path);

    void setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize);

    void requestThumbnailImage(long[] times, OnThumbnailCompletion completion);

    void release();
}
