package com.lanvitor.android.sdk.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The preview area: a SurfaceView that Camera1 draws into; frames go to the preview listener while
 * one is needed.
 */
public class CameraView extends FrameLayout {

    public interface PreviewListener {
        void onPreviewFrame(byte[] data, int width, int height, int elapsed);
    }

    private final Camera1 mCamera;
    private PreviewListener mPreviewListener;
    private long mStartTime;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCamera = new Camera1(surfaceView.getHolder());
    }

    public CameraController getCameraController() {
        return mCamera;
    }

    public void start() {
        mStartTime = SystemClock.elapsedRealtime();
        mCamera.start();
    }

    public void stop() {
        mCamera.stopCamera();
    }

    public void destroy() {
        mCamera.release();
    }

    public void setAsyncPreviewListener(PreviewListener listener) {
        mPreviewListener = listener;
    }

    public void setNeedPreviewCallback(boolean need) {
        mCamera.setPreviewCallback(need ? new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (mPreviewListener != null) {
                    Size size = mCamera.getPreviewSize();
                    mPreviewListener.onPreviewFrame(data, size.width, size.height, (int) (SystemClock.elapsedRealtime() - mStartTime));
                }
            }
        } : null);
    }
}
