/*
 * Contract for a camera backend used with a texture view and a recorder callback: opening and
 * lifecycle, preview transform, photo capture, video start and stop, switching facing, toggling
 * flash, and asking whether output is mirrored.
 */
package com.lanvitor.android.marketing.chartletvideo.camera;

import com.lanvitor.android.marketing.chartletvideo.RecorderEngine;
import com.lanvitor.android.marketing.chartletvideo.widgets.AutoFitTextureView;

public interface ICamera {

    void openCamera(int width, int height);

    void onPause();

    void onResume();

    void configureTransform(int viewWidth, int viewHeight);

    void takePicture();

    void startRecordingVideo();

    void stopRecordingVideo();

    void changeFacing();

    boolean changeFlash();

    void setTextureView(AutoFitTextureView surfaceView);

    void setRecorderCallback(RecorderEngine.RecorderCallback cb);

    boolean isMirror();
}
