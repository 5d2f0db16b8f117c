/*
 * Chooses one camera implementation at construction and forwards each recording call to it through
 * ICamera. Camera2 is used on Android 6.0 (API 23, M) and later, and Camera1 below that. Callers
 * get the same preview, capture, recording, facing and flash operations on any version.
 */
package com.lanvitor.android.marketing.chartletvideo;

import android.content.Context;
import android.os.Build;

import com.lanvitor.android.marketing.chartletvideo.camera.Camera1;
import com.lanvitor.android.marketing.chartletvideo.camera.Camera2;
import com.lanvitor.android.marketing.chartletvideo.camera.ICamera;
import com.lanvitor.android.marketing.chartletvideo.widgets.AutoFitTextureView;

public class RecorderEngine {

    private ICamera mCamera;

    /**
     * The choice is made once, so one engine keeps the same camera implementation for its whole
     * life.
     */
    public RecorderEngine(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCamera = new Camera2(context);
        } else {
            mCamera = new Camera1(context);
        }
    }

    public void setTextureView(AutoFitTextureView textureView) {
        mCamera.setTextureView(textureView);
    }

    public void setRecorderCallback(RecorderCallback callback) {
        mCamera.setRecorderCallback(callback);
    }

    public void openCamera(int previewWidth, int previewHeight) {
        mCamera.openCamera(previewWidth, previewHeight);
    }

    public void onPause() {
        mCamera.onPause();
    }

    public void onResume() {
        mCamera.onResume();
    }

    public void stopRecordingVideo() {
        mCamera.stopRecordingVideo();
    }

    public void configureTransform(int previewWidth, int previewHeight) {
        mCamera.configureTransform(previewWidth, previewHeight);
    }

    public void takePicture() {
        mCamera.takePicture();
    }

    public void changeFacing() {
        mCamera.changeFacing();
    }

    /**
     * Returns whatever the camera reports after switching the flash.
     */
    public boolean changeFlash() {
        return mCamera.changeFlash();
    }

    public void startRecordingVideo() {
        mCamera.startRecordingVideo();
    }

    public boolean isMirror() {
        return mCamera.isMirror();
    }

    /**
     * Receives camera events: recording start, recording stop with its file path, and a captured
     * photo path. Preview, capture and recording errors each arrive on their own method.
     */
    public interface RecorderCallback {
        void onStartRecord();

        void onStopRecord(String path);

        void onCapture(String path);

        void onPreviewError();

        void onCaptureError();

        void onRecordError();
    }
}
