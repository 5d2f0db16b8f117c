/*
 * Describes how the camera screen and its plugins drive a camera device: configuring, switching,
 * focusing, capturing, recording and releasing it. Pictures are delivered asynchronously through
 * CameraTakePictureListener.
 */
package com.lanvitor.android.sdk.camera;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

/**
 * The camera device as the screen and its plugins drive it.
 */
public interface CameraController {

    interface CameraTakePictureListener {
        void onPictureTaken(Bitmap bitmap);
    }

    /**
     * Sets the facing and the wanted preview size together. The size is a target, and
     * getPreviewSize reports what was actually used.
     */
    void setPreviewParameters(boolean facingFront, Size previewSize);

    void setFlashMode(String flashMode);

    boolean isFacingFront();

    void toggleCamera();

    void handleFocus(View view, MotionEvent event);

    void takePicture(CameraTakePictureListener listener);

    void restartCamera();

    void stopCamera();

    Size getPreviewSize();

    Size getSurfaceSize();

    void release();

    /** A recorder on the open camera device. */
    VideoRecorderController getMediaRecorder();
}
