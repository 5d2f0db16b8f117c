// Stand-in for the Aliyun short-video SDK (not served): video thumbnails, read with the
// platform's MediaMetadataRetriever.
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

/** Reads frames with the platform's MediaMetadataRetriever off the main thread. */
public class AliyunThumbnailFetcherFactory {
    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        return new AliyunIThumbnailFetcher() {
            private String mPath;
            private int mWidth;
            private int mHeight;

            @Override
            public void addVideoSource(String path) {
                mPath = path;
            }

            // Only the size is kept: cropMode, displayMode and cacheSize are ignored and each
            // frame is stretched to width by height, whereas the SDK crops or fits frames by those
            // modes.
            @Override
            public void setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize) {
                mWidth = width;
                mHeight = height;
            }

            @Override
            public void requestThumbnailImage(final long[] times, final OnThumbnailCompletion completion) {
                final Handler main = new Handler(Looper.getMainLooper());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(mPath);
                            for (final long time : times) {
                                Bitmap frame = retriever.getFrameAtTime(time * 1000);
                                if (frame == null) {
                                    throw new IllegalStateException("no frame at " + time);
                                }
                                final Bitmap scaled = Bitmap.createScaledBitmap(frame, mWidth, mHeight, true);
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        completion.onThumbnailReady(scaled, time);
                                    }
                                });
                            }
                        } catch (RuntimeException e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    completion.onError(-1);
                                }
                            });
                        } finally {
                            try {
                                retriever.release();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }, "thumbnail-fetcher").start();
            }

            @Override
            public void release() {
            }
        };
    }
}
