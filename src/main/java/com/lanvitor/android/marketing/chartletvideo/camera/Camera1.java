/*
 * Drives a device camera through the legacy android.hardware.Camera API for preview on a texture
 * view, still capture and MP4 recording. openCamera picks a camera by facing, chooses preview,
 * video and picture sizes, applies the parameters and starts preview; facing and flash changes
 * reopen the camera through that same path. Recording unlocks the open camera, hands it to a
 * reused MediaRecorder, and later stops and resets it. Results reach the recorder callback on the
 * main thread through a main-looper Handler. Taking a photo and stopping a recording both release
 * the camera, so openCamera must run again before preview resumes.
 */
package com.lanvitor.android.marketing.chartletvideo.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.marketing.chartletvideo.RecorderEngine;
import com.lanvitor.android.marketing.chartletvideo.widgets.AutoFitTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Camera1 implements ICamera {

    /**
     * Marks that no camera matches the wanted facing; chooseCamera stores it in mCameraId.
     */
    private static final int INVALID_CAMERA_ID = -1;
    private static final int DEFAULT_PREVIEW_WIDTH = 1920;
    private static final int DEFAULT_PREVIEW_HEIGHT = 1080;
    private static final int DEFAULT_VIDEO_WIDTH = 1920;
    private static final int DEFAULT_VIDEO_HEIGHT = 1080;
    private final Context mContext;
    /**
     * Bound to the main looper, so every recorder callback and the MediaRecorder start run on the
     * UI thread.
     */
    private final Handler mCallbackHandler;
    /**
     * Filled in by chooseCamera and then read by the orientation and rotation methods, so those
     * methods only give correct results after chooseCamera has run for the current facing.
     */
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();

    private AutoFitTextureView mTextureView;
    private RecorderEngine.RecorderCallback recordCallback;
    /**
     * Guards onPause and onResume so the camera is released or opened only once per transition; it
     * starts false, so the first onResume opens the camera.
     */
    private boolean isStartPreview;
    /**
     * Will be one of {@link Camera.CameraInfo#CAMERA_FACING_BACK} (default) or
     * {@link Camera.CameraInfo#CAMERA_FACING_FRONT}.
     */
    private int mFacing = 0;
    /**
     * Will be one of {@link Camera.Parameters#FLASH_MODE_OFF} (default) or
     * {@link Camera.Parameters#FLASH_MODE_TORCH}.
     */
    private String mFlash = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Screen rotation in degrees (0, 90, 180 or 270), captured on each open.
     */
    private int mDisplayOrientation;
    private int mCameraId;

    private Camera.Parameters mCameraParameters;
    // Size
    private Camera.Size mPreviewSize;
    private Camera.Size mVideoSize;
    private Camera.Size mPhotoSize;

    private MediaRecorder mMediaRecorder;
    /**
     * Computed once by setUpMediaRecorder and then reused, so each recording writes to the same
     * file.
     */
    private String mNextVideoAbsolutePath;
    private int surfaceViewWidth;
    private int surfaceViewHeight;

    Camera mCamera;

    public Camera1(Context context) {
        mContext = context;
        mCallbackHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Scans the cameras in index order and keeps the first one whose facing equals mFacing; if
     * none matches, the id becomes INVALID_CAMERA_ID.
     */
    private void chooseCamera() {
        for (int i = 0, count = Camera.getNumberOfCameras(); i < count; i++) {
            Camera.getCameraInfo(i, mCameraInfo);
            if (mCameraInfo.facing == mFacing) {
                mCameraId = i;
                return;
            }
        }
        mCameraId = INVALID_CAMERA_ID;
    }

    /**
     * Pushes the chosen sizes, JPEG rotation, focus mode, white-balance lock and flash mode into
     * the camera, then starts preview. mPreviewSize and mPhotoSize must already be set.
     */
    void adjustCameraParameters() {
        mCameraParameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        mCameraParameters.setPictureSize(mPhotoSize.width, mPhotoSize.height);
        mCameraParameters.setRotation(calcCameraRotation(mDisplayOrientation));
        // Prefers continuous-picture focus, then fixed, then infinity, and otherwise takes the
        // first mode the camera reports.
        List<String> modes = mCameraParameters.getSupportedFocusModes();
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        } else {
            mCameraParameters.setFocusMode(modes.get(0));
        }

        if (mCameraParameters.isAutoWhiteBalanceLockSupported()) {
            mCameraParameters.setAutoWhiteBalanceLock(true);
        }
        mCameraParameters.setFlashMode(mFlash);

        // The parameters must be applied before startPreview so that the preview runs with the
        // chosen size and modes.
        mCamera.setParameters(mCameraParameters);

        // With no texture view set, preview still starts, but it has no target surface.
        if (mTextureView != null) {
            try {
                mCamera.setPreviewTexture(mTextureView.getSurfaceTexture());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mCamera.startPreview();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Front cameras always get 90. For back cameras the sensor mounting angle is offset by the
     * screen rotation; for example, a sensor at 90 with the screen at 0 gives (360 - 0 + 90) % 360
     * = 90, and with the screen at 90 it gives 0.
     */
    private int calcDisplayOrientation(int screenOrientationDegrees) {
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return 90;
        } else {
            return (360 - screenOrientationDegrees + mCameraInfo.orientation) % 360;
        }
    }

    private boolean isLandscape(int orientationDegrees) {
        return false;
    }

    /**
     * Gives the rotation applied to JPEGs and to the recording's orientation hint. For example,
     * sensor 270 with screen 90 gives (270 + 90) % 360 = 0. On the back camera the landscape flip
     * adds 180 only when isLandscape returns true.
     */
    private int calcCameraRotation(int screenOrientationDegrees) {
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (mCameraInfo.orientation + screenOrientationDegrees) % 360;
        } else {  // back-facing
            final int landscapeFlip = isLandscape(screenOrientationDegrees) ? 180 : 0;
            return (mCameraInfo.orientation +
                    screenOrientationDegrees + landscapeFlip) % 360;
        }
    }

    @Override
    public void setTextureView(AutoFitTextureView textureView) {
        this.mTextureView = textureView;
    }

    @Override
    public void setRecorderCallback(RecorderEngine.RecorderCallback cb) {
        this.recordCallback = cb;
    }

    /**
     * 选择录制视频和拍照使用的尺寸
     */
    private static Camera.Size chooseVideoSize(List<Camera.Size> choices) {
        // Keeps sizes with a 16:9 ratio (by integer arithmetic) that are at least 1280 wide, and
        // returns the last one in the camera's list order.
        List<Camera.Size> validSizeList = new ArrayList<>();
        for (Camera.Size size : choices) {
            // For example, 1280x720 passes because 720 * 1920 / 1080 = 1280, while 1440x1080 fails
            // because 1080 * 1920 / 1080 = 1920.
            if (size.width == size.height * DEFAULT_VIDEO_WIDTH / DEFAULT_VIDEO_HEIGHT && size.width >= 1280) {
                validSizeList.add(size);
            }
        }
        if (validSizeList.size() != 0) {
            return validSizeList.get(validSizeList.size() - 1);
        }
        for (Camera.Size size : choices) {
            if (size.width == size.height * 4 / 3 && size.width >= 1280) {
                validSizeList.add(size);
            }
        }
        // When no 16:9 size qualifies, the last size the camera lists is returned.
        return choices.get(choices.size() - 1);
    }

    /**
     * Returns the last listed size that has exactly the requested aspect ratio and is at least as
     * large in both dimensions; if none qualifies, it returns the first listed size.
     */
    private static Camera.Size chooseOptimalSize(List<Camera.Size> choices, int width, int height) {
        // Collect the supported resolutions with the requested aspect ratio that are at least as big as requested
        List<Camera.Size> bigEnough = new ArrayList<>();
        for (Camera.Size option : choices) {
            // With the request at 1920x1080, 2560x1440 passes because 2560 * 1080 / 1920 = 1440.
            if (option.height == option.width * height / width &&
                    option.width >= width && option.height >= height) {
                bigEnough.add(option);
            }
        }

        // Pick the last of those, assuming we found any
        if (bigEnough.size() > 0) {
            return bigEnough.get(bigEnough.size() - 1);
        } else {
            return choices.get(0);
        }
    }

    @Override
    public void openCamera(int surfaceViewWidth, int surfaceViewHeight) {
        this.surfaceViewWidth = surfaceViewWidth;
        this.surfaceViewHeight = surfaceViewHeight;

        openCamera();
    }

    /**
     * Reopens from scratch on every call: it picks the camera id, releases any camera already
     * held, reads fresh parameters and recomputes every size, so the flash and facing settings
     * survive only through mFlash and mFacing.
     */
    public void openCamera() {
        chooseCamera();
        if (mCamera != null) {
            releaseCamera();
        }
        mCamera = Camera.open(mCameraId);
        mCameraParameters = mCamera.getParameters();
        mPreviewSize = chooseOptimalSize(mCameraParameters.getSupportedPreviewSizes(), DEFAULT_PREVIEW_WIDTH, DEFAULT_PREVIEW_HEIGHT);
        mVideoSize = chooseVideoSize(mCameraParameters.getSupportedVideoSizes());
        mPhotoSize = chooseVideoSize(mCameraParameters.getSupportedPictureSizes());
        // Display rotation constants 0 to 3 become 0 to 270 degrees. mContext must be an Activity
        // here, or the cast throws.
        mDisplayOrientation = ((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation() * 90;
        adjustCameraParameters();
        // Display orientation is set after preview has started and is computed from the screen
        // rotation captured just above.
        mCamera.setDisplayOrientation(calcDisplayOrientation(mDisplayOrientation));
    }

    @Override
    public void onPause() {
        // Releases the camera only if onResume had opened it, so repeated pauses are harmless.
        if (isStartPreview) {
            isStartPreview = false;
            releaseCamera();
        }
    }

    @Override
    public void onResume() {
        if (!isStartPreview) {
            isStartPreview = true;
            openCamera();
        }
    }

    @Override
    public void stopRecordingVideo() {
        // The recorder is reset rather than released, so startRecordingVideo can configure the
        // same instance again.
        mMediaRecorder.stop();
        mMediaRecorder.reset();
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null) {
                    recordCallback.onStopRecord(mNextVideoAbsolutePath);
                }
            }
        });
        // The camera goes away once recording stops; preview needs openCamera again.
        releaseCamera();
    }

    @Override
    public void configureTransform(int viewWidth, int viewHeight) {
        // Does nothing until a texture view is set and a preview size has been chosen by
        // openCamera.
        if (null == mTextureView || null == mPreviewSize || null == mContext) {
            return;
        }
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped to match the rotated buffer; the buffer rectangle is
        // centred on the view and the view is stretched onto it with FILL.
        RectF bufferRect = new RectF(0, 0, mPreviewSize.height, mPreviewSize.width);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
        matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
        mTextureView.setTransform(matrix);
    }

    @Override
    public void takePicture() {
        // Only the JPEG callback is supplied; shutter and raw data are ignored.
        mCamera.takePicture(null, null, null,
                new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        savePicture(data);
                        // The camera is released after saving, so preview stops until the camera
                        // is reopened.
                        camera.cancelAutoFocus();
                        releaseCamera();
                    }
                });
    }

    private void savePicture(byte[] data) {
        FileOutputStream fos = null;
        // Every capture writes to the same file, chartlet-pic, in the app's external files
        // directory, replacing the previous one.
        final File file = new File(mContext.getExternalFilesDir(null), "chartlet-pic");

        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            // Success and failure are each reported on the main thread; the stream is closed in
            // finally whichever path runs.
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null) {
                        recordCallback.onCapture(file.getAbsolutePath());
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null) {
                        recordCallback.onCaptureError();
                    }
                }
            });
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void changeFacing() {
        int previousFacing = mFacing;
        if (mFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            mFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        // Probes whether a camera with the new facing exists; if none does, the old facing is
        // restored, and openCamera then reopens the previous camera.
        chooseCamera();
        if (mCameraId == INVALID_CAMERA_ID) {
            mFacing = previousFacing;
        }
        // openCamera repeats chooseCamera, so mCameraId follows mFacing even after it has been
        // restored.
        openCamera();
    }

    @Override
    public boolean changeFlash() {
        // Toggles only between off and torch; any other mode counts as on and turns off.
        String flash = this.mFlash.equals(Camera.Parameters.FLASH_MODE_OFF) ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> lists = mCameraParameters.getSupportedFlashModes();
        // A null or missing mode list leaves mFlash unchanged and returns false.
        if (lists != null && lists.contains(flash)) {
            mCameraParameters.setFlashMode(flash);
            this.mFlash = flash;
            // Reopening rereads the parameters, and adjustCameraParameters reapplies mFlash, so
            // the new mode takes effect on the fresh camera.
            openCamera();
            // The result is true only when the torch is now on.
            return flash.equals(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            return false;
        }
    }

    private String getVideoFilePath(Context context) {
        final File dir = context.getExternalFilesDir(null);
        // If the external files directory is null, the path is just the bare file name.
        return (dir == null ? "" : (dir.getAbsolutePath() + "/"))
                + "chartlet-video.mp4";
    }

    private CamcorderProfile getCameraProfile() {
        // Tries 1080p, then 720p, then the camera's high-quality profile, and returns null when
        // none of them exists for this camera id.
        if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_1080P)) {
            return CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
        } else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_720P)) {
            return CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
        } else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_HIGH)) {
            return CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        } else {
            return null;
        }
    }

    private void setUpMediaRecorder() throws IOException {
        if (null == mContext) {
            return;
        }
        // MediaRecorder needs this order: sources, then output format, then output file and
        // encoder settings, then prepare.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        if (null == mNextVideoAbsolutePath || mNextVideoAbsolutePath.isEmpty()) {
            mNextVideoAbsolutePath = getVideoFilePath(mContext);
        }
        mMediaRecorder.setOutputFile(mNextVideoAbsolutePath);
        // With a profile, its bit rate, frame rate and codecs are used; without one, it falls back
        // to 10 Mbps, 30 fps, H.264 and AAC. In both cases the frame size is mVideoSize.
        CamcorderProfile profile = getCameraProfile();
        if (profile != null) {
            mMediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
            mMediaRecorder.setVideoFrameRate(profile.videoFrameRate);
            mMediaRecorder.setVideoSize(mVideoSize.width, mVideoSize.height);
            mMediaRecorder.setVideoEncoder(profile.videoCodec);
            mMediaRecorder.setAudioEncoder(profile.audioCodec);
        } else {
            mMediaRecorder.setVideoEncodingBitRate(10000000);
            mMediaRecorder.setVideoFrameRate(30);
            mMediaRecorder.setVideoSize(mVideoSize.width, mVideoSize.height);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        // Recorded files get the same rotation that calcCameraRotation gives for JPEGs.
        mMediaRecorder.setOrientationHint(calcCameraRotation(mDisplayOrientation));
        mMediaRecorder.prepare();

    }

    @Override
    public void startRecordingVideo() {
        // The recorder is created once and then reused across recordings, since stopRecordingVideo
        // only resets it.
        if (null == mMediaRecorder) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            // The camera must be unlocked before MediaRecorder can take it over. If no camera is
            // open, the recorder is set up without one.
            if (null != mCamera) {
                mCamera.unlock();
                mMediaRecorder.setCamera(mCamera);
            }

            setUpMediaRecorder();
            // start runs later on the main thread after prepare has finished, and onStartRecord
            // fires only once start has returned.
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMediaRecorder.start();
                    if (recordCallback != null) {
                        recordCallback.onStartRecord();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException from setup is reported as onRecordError.
            mCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null) {
                        recordCallback.onRecordError();
                    }
                }
            });
        }

    }

    @Override
    public boolean isMirror() {
        // True only when camera index 1 is the one selected.
        return mCameraId == 1;
    }
}
