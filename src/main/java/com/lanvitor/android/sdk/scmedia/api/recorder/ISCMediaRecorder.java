/*
 * Camera recording contract. SCMediaRecorder opens the camera on startPreview, records with an
 * upper time bound, and gives the camera back only on destroyRecorder.
 */
package com.lanvitor.android.sdk.scmedia.api.recorder;

public interface ISCMediaRecorder {
    enum RecordCameraPosition {
        BACK, FRONT
    }

    enum RecordTorchMode {
        TORCH, OFF
    }

    void changeVideoSize(int width, int height);

    void switchTorchMode(RecordTorchMode mode);

    /** Records until stopRecording or until maxDuration seconds have passed. */
    void startRecordingWithMaxDuration(float maxDuration);

    void startPreview();

    void stopPreview();

    void stopRecording();

    void destroyRecorder();
}
