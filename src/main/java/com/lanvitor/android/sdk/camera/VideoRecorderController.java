/*
 * Declares the recording controls a camera screen uses: start, stop (which returns the finished
 * VideoModel), cancel, pause, resume, camera switch and a maximum duration, with one listener for
 * progress.
 */
package com.lanvitor.android.sdk.camera;

import com.lanvitor.android.sdk.camera.model.VideoModel;

/**
 * Video recording on the camera's device, as the landscape screen drives it.
 */
public interface VideoRecorderController {

    /**
     * Receives recording progress: each change of elapsed time, the moment the maximum duration is
     * hit, and the finished VideoModel.
     */
    interface RecordListener {
        void onTimeChanged(int currentTime);

        void onVideoReachMaxTime();

        void onRecordFinished(VideoModel videoModel);
    }

    void startRecord();

    VideoModel stopRecord();

    void cancelRecord();

    void toggleCamera();

    void pauseRecord();

    void resumeRecord();

    boolean isRecord();

    void setRecordListener(RecordListener recordListener);

    void setMaxDuration(int duration);

    RecordListener getRecordListener();
}
