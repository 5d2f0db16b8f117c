/*
 * Wraps a MediaRecorder around an already opened Camera to record MP4 clips with microphone audio
 * into a per-app folder under DCIM, then saves a JPEG cover frame beside each finished clip.
 * resetMediaRecorder must run first to build and configure the recorder. startRecord then unlocks
 * the camera, prepares and starts the recorder, and a main-thread handler ticks once a second to
 * report elapsed seconds. stopRecord and cancelRecord both release the recorder, so
 * resetMediaRecorder has to run again before the next startRecord. The isRecording flag is shared
 * by the control methods and the handler, which counts only while the flag is true.
 */
package com.lanvitor.android.sdk.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.camera.model.VideoModel;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class VideoRecorder implements VideoRecorderController {

    private MediaRecorder mediaRecorder;

    private String mPath;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    private Camera.Size pictureSize;

    private Camera camera;
    /**
     * Volatile because the control methods write it and timeHandler reads it on the main looper.
     */
    volatile boolean isRecording;
    private boolean isPaused;

    /**
     * Limit in seconds, applied by resetMediaRecorder and setMaxDuration; a negative value skips
     * the recorder's limit call altogether.
     */
    private int maxDuration;
    /**
     * Seconds counted by timeHandler since the latest startRecord, passed to onTimeChanged.
     */
    int duration = 0;

    private String rootPath;


    VideoRecorderController.RecordListener recordListener;

    /**
     * Builds a fresh recorder for the given camera; a null camera leaves all state unchanged. The
     * setter calls follow MediaRecorder's required order: camera and sources come before the
     * output format, and size, rate, duration and encoders come after it, all before prepare in
     * startRecord.
     */
    public void resetMediaRecorder(Camera camera) {
        if (camera == null) return;
        this.camera = camera;

        Camera.Parameters parameters = camera.getParameters();
        pictureSize = parameters.getPictureSize();
        mediaRecorder = new MediaRecorder();

        mediaRecorder.reset();
        mediaRecorder.setCamera(camera);
        //设置音频采集方式
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//麦克风
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//相机
        //设置输出文件的格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        //设置video的分辨率
        Camera.Size videoSize = getBestVideoSize(pictureSize.width, pictureSize.height, parameters);
        // getBestVideoSize returns null when no supported size fits inside the picture size, and
        // the recorder then keeps its default video size.
        if (videoSize != null) {
            mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
        }
        mediaRecorder.setVideoEncodingBitRate(10000000);//码率
        mediaRecorder.setVideoFrameRate(30);// 每秒帧数
        // 设置视频最大时长
        if (maxDuration >= 0) {
            // maxDuration is in seconds and the recorder takes milliseconds, so 15 becomes 15000.
            // At the default of 0 this passes 0, which MediaRecorder treats as no limit.
            mediaRecorder.setMaxDuration(maxDuration * 1000);
        }

        //设置视频的编码
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        //设置音频的编码格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 设置回调
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Only the max-duration info code is forwarded to the listener; every other info
                // code is ignored.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    if (recordListener != null) {
                        recordListener.onVideoReachMaxTime();
                    }
                }
            }
        });
    }

    /**
     * Picks the supported size with the largest area that fits within width and height on both
     * axes, and falls back to preview sizes when the camera reports no separate video sizes. For a
     * 4000x3000 picture and sizes 4096x2160, 3840x2160 and 1920x1080, the first is skipped for its
     * width, and 3840x2160 beats 1920x1080 by area. On equal areas the earlier size in the list is
     * kept, because the comparison uses <=.
     */
    private Camera.Size getBestVideoSize(int width, int height, Camera.Parameters parameters) {
        List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
        if (videoSizes == null) {
            videoSizes = parameters.getSupportedPreviewSizes();
        }
        Camera.Size bestVideoSize = null;
        for (Camera.Size size : videoSizes) {
            if (size.width > width || size.height > height) {
                continue;
            }

            if ((bestVideoSize != null) && (size.width * size.height <= bestVideoSize.width * bestVideoSize.height)) {
                continue;
            }
            bestVideoSize = size;
        }
        return bestVideoSize;
    }

    @Override
    public void startRecord() {
        // Set before prepare, and cleared again in the catch if prepare throws an IOException.
        isRecording = true;
        // The camera must be unlocked so the recorder can take it; it is locked again on failure,
        // stop or cancel.
        camera.unlock();
        mPath = getMp4Path();
        mediaRecorder.setOutputFile(mPath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            duration = 0;
            // Clears any tick still queued from an earlier recording, so only one one-second chain
            // runs, counting from zero.
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler.sendEmptyMessageDelayed(1, 1000);
        } catch (IOException e) {
            e.printStackTrace();
            isRecording = false;
            camera.lock();
        }
    }

    /**
     * 得到一个mp4文件路径
     *
     * @return 文件路径
     */
    private String getMp4Path() {
        // The root folder is resolved once and cached. Each call returns a new random UUID name
        // inside it, such as DCIM/<app name>/<uuid>.mp4, and creates the folder if it is missing.
        if (rootPath == null) {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            rootPath = file.getPath() + File.separator + Sdk.getHostInfo().getAppName();
        }
        File rootDir = new File(rootPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        String mediaDir = rootPath + File.separator;
        String name = UUID.randomUUID().toString() + ".mp4";
        return mediaDir + name;
    }

    /**
     * Stops and finalizes the clip, then extracts a cover image and returns both paths. If stop
     * throws, the finally block still releases the recorder and clears the timer, and the
     * exception propagates with no model returned.
     */
    @Override
    public VideoModel stopRecord() {
        isRecording = false;
        isPaused = false;
        camera.lock();
        try {
            mediaRecorder.stop();
        } finally {
            mediaRecorder.release();
            timeHandler.removeCallbacksAndMessages(null);
        }
        // The cover is read from the finished file, so this has to run after stop has closed it.
        String videoCover = getVideoCover(mPath);
        VideoModel model = new VideoModel();
        model.coverPath = videoCover;
        model.videoPath = mPath;
        return model;
    }

    /**
     * Does nothing unless a recording is active or paused. Otherwise it stops and releases the
     * recorder, deletes the partial file and drops the camera, so hasReady reports false until
     * resetMediaRecorder is called again.
     */
    @Override
    public void cancelRecord() {
        if (isRecording || isPaused) {
            isRecording = false;
            isPaused = false;
            this.camera.lock();
            mediaRecorder.stop();
            mediaRecorder.release();
            timeHandler.removeCallbacksAndMessages(null);
            File file = new File(mPath);
            if (file.exists()) {
                file.delete();
            }
            camera = null;
        }
    }

    /**
     * Only flips mCameraId between the back and front facing ids; the camera in use and the
     * recorder are not touched here.
     */
    @Override
    public void toggleCamera() {
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * getFrameAtTime with no argument returns a representative frame chosen by the retriever. The
     * cover is written next to the clip, with ".mp4" in its path replaced by ".jpg".
     */
    private String getVideoCover(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        Bitmap bitmap = retriever.getFrameAtTime();
        String coverPath = videoPath.replace(".mp4", ".jpg");
        saveBitmapFile(bitmap, new File(coverPath));
        return coverPath;
    }

    /**
     * Writes the bitmap as JPEG at quality 100. An IOException is only printed, so the caller
     * still returns the cover path.
     */
    private static void saveBitmapFile(Bitmap bitmap, File file) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing needs API 24 (N) or later; the call is ignored on older devices or when no recording
     * is running. Clearing isRecording makes the timer stop counting while paused.
     */
    @Override
    public void pauseRecord() {
        if (!isRecording || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            return;
        }
        isRecording = false;
        isPaused = true;
        mediaRecorder.pause();
    }

    /**
     * Returns early if already recording. The resume call is guarded by the same API 24 check as
     * pause.
     */
    @Override
    public void resumeRecord() {
        if (isRecording) {
            return;
        }
        isRecording = true;
        isPaused = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mediaRecorder.resume();
        }
    }

    @Override
    public boolean isRecord() {
        return isRecording;
    }

    @Override
    public void setRecordListener(VideoRecorderController.RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void setMaxDuration(int duration) {
        this.maxDuration = duration;
        // Applies at once to an existing recorder that is not yet prepared. Otherwise the value is
        // kept for the next resetMediaRecorder.
        if (duration >= 0 && mediaRecorder != null) {
            try {
                mediaRecorder.setMaxDuration(duration * 1000);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public VideoRecorderController.RecordListener getRecordListener() {
        return recordListener;
    }

    /**
     * True once resetMediaRecorder has been given a camera, and until cancelRecord drops it.
     */
    public boolean hasReady() {
        return camera != null;
    }

    /**
     * Runs on the main looper. Each message adds one second while isRecording is true and then
     * reposts itself, so the chain keeps ticking during a pause without counting. It ends only
     * when stopRecord, cancelRecord or startRecord clears the queue.
     */
    private Handler timeHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (isRecording) {
                duration += 1;
                if (recordListener != null) {
                    recordListener.onTimeChanged(duration);
                }
            }
            this.sendEmptyMessageDelayed(1, 1000);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
}
