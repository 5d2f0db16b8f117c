/*
 * Drives a single android.hardware.Camera device behind the CameraController interface. Facing,
 * requested size, flash mode and the preview callback are kept in fields, so start() can apply all
 * of them to a freshly opened device. For that reason, toggleCamera, setPreviewParameters and
 * restartCamera simply release and reopen. The preview is fixed to portrait, and still pictures
 * are rotated to match before reaching the listener. CameraView creates this object and calls
 * start, stopCamera, release, and setSurfaceSize as its own size changes.
 */
package com.lanvitor.android.sdk.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.List;

/**
 * CameraController on the android.hardware.Camera API: portrait preview into a SurfaceHolder,
 * still pictures turned upright, zoom as a 0..1 share of the device's zoom range.
 */
public class Camera1 implements CameraController {
    private static final String TAG = "Camera1";

    private final SurfaceHolder mHolder;
    private Camera mCamera;
    private boolean mFacingFront;
    private Size mRequestedSize = new Size(1280, 960);
    /**
     * Holds the requested size until start() finds the closest supported size and stores it here.
     */
    private Size mPreviewSize = mRequestedSize;
    private Size mSurfaceSize = new Size(0, 0);
    private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Holds the last zoom share passed in, even when no camera is open, so getOldValue can report
     * it.
     */
    private float mOldValue;
    private Camera.PreviewCallback mPreviewCallback;

    public Camera1(SurfaceHolder holder) {
        mHolder = holder;
    }

    /**
     * The callback is stored so that start() installs it again on every newly opened device.
     */
    void setPreviewCallback(Camera.PreviewCallback callback) {
        mPreviewCallback = callback;
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
        }
    }

    /**
     * Does nothing when a device is already open. Any failure while opening or configuring
     * releases the device, leaving mCamera null so a later start can try again.
     */
    public void start() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open(findCameraId());
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = closest(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                mPreviewSize = new Size(size.width, size.height);
            }
            // A flash mode the device does not support is skipped silently, and the requested mode
            // stays stored.
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mFlashMode)) {
                parameters.setFlashMode(mFlashMode);
            }
            mCamera.setParameters(parameters);
            // A 90-degree display rotation shows the sensor's landscape frames upright on a
            // portrait screen.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(mPreviewCallback);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera can't start", e);
            release();
        }
    }

    @Override
    public void release() {
        if (mCamera != null) {
            // The callback is cleared before stopping, so no frame reaches the listener for a
            // device that is being released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void stopCamera() {
        release();
    }

    @Override
    public void restartCamera() {
        release();
        start();
    }

    private int findCameraId() {
        int facing = mFacingFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // Falls back to camera 0 when no camera has the wanted facing.
        return 0;
    }

    private Camera.Size closest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Picks the size whose pixel area is nearest the request, ignoring aspect ratio,
                // and on a tie keeps the earlier one. For example, against 1280x960 (1,228,800
                // pixels), 1280x720 differs by 307,200 and 1600x1200 by 691,200, so 1280x720 is
                // chosen.
                if (best == null || Math.abs(size.width * size.height - mRequestedSize.width * mRequestedSize.height)
                        < Math.abs(best.width * best.height - mRequestedSize.width * mRequestedSize.height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    @Override
    public void setPreviewParameters(boolean facingFront, Size previewSize) {
        mFacingFront = facingFront;
        mRequestedSize = previewSize;
        // With no device open, the new values only take effect at the next start().
        if (mCamera != null) {
            restartCamera();
        }
    }

    @Override
    public void setFlashMode(String flashMode) {
        // Stored first, so the next start() applies the mode even when no device is open yet.
        mFlashMode = flashMode;
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                mCamera.setParameters(parameters);
            }
        }
    }

    @Override
    public boolean isFacingFront() {
        return mFacingFront;
    }

    @Override
    public void toggleCamera() {
        mFacingFront = !mFacingFront;
        if (mCamera != null) {
            restartCamera();
        }
    }

    @Override
    public void handleFocus(View view, MotionEvent event) {
        if (mCamera != null) {
            try {
                mCamera.autoFocus(null);
            } catch (RuntimeException e) {
                Log.w(TAG, "focus failed", e);
            }
        }
    }

    @Override
    public void takePicture(final CameraTakePictureListener listener) {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    // Data that cannot be decoded reopens the camera, and the listener is never
                    // called.
                    restartCamera();
                    return;
                }
                Matrix matrix = new Matrix();
                // Rotates by 270 degrees for the front camera and 90 for the back, the same turn
                // the preview gets, so the picture comes out upright in portrait.
                matrix.postRotate(mFacingFront ? 270 : 90);
                listener.onPictureTaken(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
            }
        });
    }

    @Override
    public Size getPreviewSize() {
        return mPreviewSize;
    }

    void setSurfaceSize(Size surfaceSize) {
        mSurfaceSize = surfaceSize;
    }

    @Override
    public Size getSurfaceSize() {
        return mSurfaceSize;
    }

    public float getOldValue() {
        return mOldValue;
    }

    public void zoomCamera(float value) {
        mOldValue = value;
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.isZoomSupported()) {
                // The 0..1 share is scaled to the device's zoom steps and truncated. For example,
                // 0.5 with a maximum of 30 gives step 15.
                parameters.setZoom((int) (value * parameters.getMaxZoom()));
                mCamera.setParameters(parameters);
            }
        }
    }

    @Override
    public VideoRecorderController getMediaRecorder() {
        // The recorder is bound to whatever device is open at the moment of the call.
        VideoRecorder recorder = new VideoRecorder();
        recorder.resetMediaRecorder(mCamera);
        return recorder;
    }
}
