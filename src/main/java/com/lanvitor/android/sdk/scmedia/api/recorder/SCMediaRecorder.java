/*
 * Drives the Camera and MediaRecorder for one SCMediaRecordView. startPreview opens the first
 * camera with the requested facing and shows its preview. startRecordingWithMaxDuration opens the
 * preview itself if needed, hands the unlocked camera to a new MediaRecorder writing a timestamped
 * MP4, and starts mProgressTask on the main handler; the task stops recording once the limit is
 * reached. stopRecording and destroyRecorder share releaseRecorder, which relocks the camera for
 * the app, and only destroyRecorder releases the camera.
 */
package com.lanvitor.android.sdk.scmedia.api.recorder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.lanvitor.android.sdk.scmedia.api.recorder.widget.SCMediaRecordView;

import java.io.File;
import java.io.IOException;

/**
 * Records video with sound from the camera into the app's cache, showing the preview in an
 * SCMediaRecordView; progress is reported every 100 ms on the main thread.
 */
public class SCMediaRecorder implements ISCMediaRecorder {
    private final Context mContext;
    private final SCMediaRecordView mDisplayView;
    private final ISCMediaRecordCallback mCallback;
    private final int mCameraFacing;
    /**
     * Main looper, so progress ticks and the stop they may trigger run on the main thread
     * whichever thread started recording.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mVideoWidth;
    private int mVideoHeight;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private String mOutputPath;
    /**
     * uptimeMillis when the recorder started; uptime does not follow wall-clock changes, so the
     * elapsed value cannot jump.
     */
    private long mStartTime;
    /**
     * Limit in seconds, as given to startRecordingWithMaxDuration; it is multiplied by 1000 before
     * being compared with the elapsed milliseconds.
     */
    private float mMaxDuration;
    private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // Elapsed ms since start. With maxDuration 15, ticks at about 100, 200 … ms report
            // progress, and the first tick seeing 15000 or more calls stopRecording instead of
            // rescheduling, so a recording overruns by less than one tick.
            float elapsed = SystemClock.uptimeMillis() - mStartTime;
            if (mCallback != null) {
                mCallback.onRecordDurationProgress(elapsed);
            }
            if (elapsed >= mMaxDuration * 1000) {
                stopRecording();
            } else {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    private SCMediaRecorder(Builder builder, Context context) {
        mContext = context;
        mDisplayView = builder.displayView;
        mCallback = builder.callback;
        // Any position but FRONT, including null, selects the back camera.
        mCameraFacing = builder.position == RecordCameraPosition.FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // 0 unless the builder's setVideoSize was called; the size is read only when a recording
        // starts, so changeVideoSize affects the next recording.
        mVideoWidth = builder.width;
        mVideoHeight = builder.height;
    }

    @Override
    public void changeVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    @Override
    public void switchTorchMode(RecordTorchMode mode) {
        // The mode takes effect at once only when a camera is open; otherwise it is just stored in
        // mFlashMode.
        mFlashMode = mode == RecordTorchMode.TORCH ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mFlashMode);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public void startPreview() {
        try {
            if (mCamera == null) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                // Falls back to camera 0 when no camera has the requested facing.
                int id = 0;
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == mCameraFacing) {
                        id = i;
                        break;
                    }
                }
                mCamera = Camera.open(id);
            }
            // mDisplayView must have been set on the builder, or this throws and is reported
            // through onRecordError.
            if (mDisplayView.getTextureView().isAvailable()) {
                mCamera.setPreviewTexture(mDisplayView.getTextureView().getSurfaceTexture());
            } else {
                // This listener replaces any listener already on the texture view; when the
                // texture arrives it restarts the preview so the camera draws into it.
                mDisplayView.getTextureView().setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        if (mCamera == null) {
                            return;
                        }
                        try {
                            mCamera.stopPreview();
                            mCamera.setPreviewTexture(surface);
                            mCamera.startPreview();
                        } catch (IOException | RuntimeException e) {
                            if (mCallback != null) {
                                mCallback.onRecordError();
                            }
                        }
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    }
                });
            }
            // Runs even before the texture exists; the listener above restarts the preview with
            // the texture later.
            mCamera.startPreview();
            if (mCallback != null) {
                mCallback.onStartPreview();
            }
        } catch (IOException | RuntimeException e) {
            if (mCallback != null) {
                mCallback.onRecordError();
            }
        }
    }

    @Override
    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    public void startRecordingWithMaxDuration(float maxDuration) {
        mMaxDuration = maxDuration;
        // The external cache is used when available, otherwise the internal one; the name carries
        // the current time in ms, so each recording gets a new file.
        File dir = mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
        mOutputPath = new File(dir, "scmedia_record_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            if (mCamera == null) {
                startPreview();
            }
            // If startPreview failed, mCamera is still null and this throws, ending in the catch
            // below. Unlocking hands the camera to MediaRecorder, and releaseRecorder locks it
            // back.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            // MediaRecorder needs sources, then output format, then encoders, size and file, then
            // prepare and start; calls out of that order throw IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoSize(mVideoWidth, mVideoHeight);
            mMediaRecorder.setOutputFile(mOutputPath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Timing starts only after start() returns, so setup time is not counted.
            mStartTime = SystemClock.uptimeMillis();
            mHandler.postDelayed(mProgressTask, 100);
        } catch (IOException | RuntimeException e) {
            // Frees a half-set-up recorder and relocks the camera so the preview can go on.
            releaseRecorder();
            if (mCallback != null) {
                mCallback.onRecordError();
            }
        }
    }

    @Override
    public void stopRecording() {
        // Returns when nothing is recording, so a second stop call does nothing.
        if (mMediaRecorder == null) {
            return;
        }
        // Pending ticks are removed before stopping so no progress arrives after the result.
        mHandler.removeCallbacks(mProgressTask);
        // Measured before stop(), so the reported duration leaves out the time stop() itself
        // takes.
        float duration = SystemClock.uptimeMillis() - mStartTime;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was captured, such
            // as a stop right after start; then only onRecordError is sent, without the path.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            releaseRecorder();
            if (mCallback != null) {
                mCallback.onRecordError();
            }
            return;
        }
        releaseRecorder();
        if (mCallback != null) {
            mCallback.onStopRecording(mOutputPath, duration);
        }
    }

    /**
     * Shared by stop, failure and destroy; it leaves the camera open but locked, so the app rather
     * than MediaRecorder controls it again.
     */
    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            mCamera.lock();
        }
    }

    @Override
    public void destroyRecorder() {
        // Ticks are removed first so none can fire after the recorder and camera are gone.
        mHandler.removeCallbacks(mProgressTask);
        releaseRecorder();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * displayView must be set; position defaults to BACK, the callback may be null, and an unset
     * size is passed on as 0 by 0.
     */
    public static class Builder {
        private SCMediaRecordView displayView;
        private RecordCameraPosition position = RecordCameraPosition.BACK;
        private ISCMediaRecordCallback callback;
        private int width;
        private int height;

        public Builder setDisplayView(SCMediaRecordView view) {
            displayView = view;
            return this;
        }

        public Builder setCameraPosition(RecordCameraPosition cameraPosition) {
            position = cameraPosition;
            return this;
        }

        public Builder setRecordCallback(ISCMediaRecordCallback recordCallback) {
            callback = recordCallback;
            return this;
        }

        public Builder setVideoSize(int videoWidth, int videoHeight) {
            width = videoWidth;
            height = videoHeight;
            return this;
        }

        /**
         * Each build makes an independent recorder; the builder's fields are copied into it at
         * construction, so the builder can be reused.
         */
        public ISCMediaRecorder build(Context context) {
            return new SCMediaRecorder(this, context);
        }
    }
}
