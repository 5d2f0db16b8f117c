package com.lanvitor.android.sdk.media.widget.audio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;

import java.io.File;
import java.util.Map;

/**
 * The record button: recording runs while it is held (or from the start in quick-start mode) up
 * to the maximum duration, into an AAC file in the cache; the file, uploaded first when asked,
 * goes to the listener. The microphone permission is asked through the privacy route.
 */
public class AudioRecordView extends FrameLayout {
    static final String ERROR_PERMISSION = "1001";
    static final String ERROR_RECORD = "1002";
    static final String ERROR_UPLOAD = "1003";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView icon;
    private OnRecordStateListener listener;
    private OnRecordPressListener onRecordPress;
    private Activity activity;
    private boolean enableUpload;
    private boolean enableTransform;
    private boolean quickStart;
    private int maxDuration = 60;
    private MediaRecorder recorder;
    private File output;
    private int seconds;
    private boolean held;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            if (listener != null) listener.onProgress(seconds);
            if (seconds >= maxDuration) {
                stopRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.phoenix_audio_record);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The screen that asks for the microphone, where the view's own context is none. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnRecordPress(OnRecordPressListener onRecordPress) {
        this.onRecordPress = onRecordPress;
    }

    /** The button's picture from an address in place of the built-in one. */
    public void setImageIcon(String iconUrl) {
        Glide.with(getContext()).load(iconUrl).into(icon);
    }

    public void enableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
    }

    public void enableTransform(boolean enableTransform) {
        this.enableTransform = enableTransform;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration > 0 ? maxDuration : 60;
    }

    public void setQuickStart(boolean quickStart) {
        this.quickStart = quickStart;
        if (quickStart) post(this::requestRecord);
    }

    public void setRecordStateListener(OnRecordStateListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (quickStart) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                held = true;
                if (onRecordPress != null) onRecordPress.onRecordPress();
                requestRecord();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                held = false;
                stopRecord();
                return true;
            default:
                return true;
        }
    }

    private void requestRecord() {
        Router.parse("shcheme://apply/su_privacy?code=2").call(activity != null ? activity : getContext(), new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (Boolean.TRUE.equals(result.get("granted"))) {
                    // the answer can come after the button was let go (taking the view off lets it go
                    // too) or, in quick-start mode, after the view was taken off
                    if (quickStart ? isAttachedToWindow() : held) startRecord();
                } else if (listener != null) {
                    listener.onRecordError(ERROR_PERMISSION, getContext().getString(R.string.phoenix_audio_permission));
                }
            }
        });
    }

    void startRecord() {
        if (recorder != null) return;
        File dir = new File(getContext().getCacheDir(), "audio");
        dir.mkdirs();
        output = new File(dir, "AUD_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(output.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            if (listener != null) listener.onRecordError(ERROR_RECORD, String.valueOf(e.getMessage()));
            return;
        }
        recorder = mediaRecorder;
        seconds = 0;
        icon.setImageResource(R.drawable.phoenix_audio_recording);
        if (listener != null) listener.onStart();
        handler.postDelayed(tick, 1000);
    }

    void stopRecord() {
        if (recorder == null) return;
        handler.removeCallbacks(tick);
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        icon.setImageResource(R.drawable.phoenix_audio_record);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded
            mediaRecorder.release();
            if (listener != null) {
                listener.onStop();
                listener.onRecordError(ERROR_RECORD, String.valueOf(e.getMessage()));
            }
            return;
        }
        mediaRecorder.release();
        if (listener != null) listener.onStop();
        finish(output);
    }

    /** Stops without handing anything on: the file is dropped. */
    public void cancelRecord() {
        if (recorder == null) return;
        handler.removeCallbacks(tick);
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // nothing recorded
        }
        recorder.release();
        recorder = null;
        output.delete();
    }

    private void finish(final File file) {
        if (listener == null) return;
        if (!enableUpload) {
            listener.onRecordSuccess(file.getAbsolutePath(), null);
            return;
        }
        MediaEntity media = MediaEntity.newBuilder().localPath(file.getAbsolutePath())
                .fileType(MimeType.ofAudio()).mimeType("audio/mp4").build();
        MediaUploader.asyncUploadMedia(getContext(), media, null, null, new OnProcessorListener() {
            @Override
            public void onStart(MediaEntity media) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(final MediaEntity media) {
                if (enableTransform) {
                    // speech to text, when the host set up a transformer in the picker's option
                    new AudioToTextProcessor().syncProcess(getContext(), media, SCPicker.with());
                }
                handler.post(() -> {
                    if (listener instanceof OnExtRecordStateListener) {
                        ((OnExtRecordStateListener) listener).onUploadSuccess(media.getOnlinePath(), file.getName());
                    }
                    listener.onRecordSuccess(media.getOnlinePath(), media.getAudioText());
                });
            }

            @Override
            public void onFailed(final String errorMessage) {
                handler.post(() -> listener.onRecordError(ERROR_UPLOAD, errorMessage));
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelRecord();
    }

    public interface OnRecordPressListener {
        void onRecordPress();
    }

    public interface OnRecordStateListener {
        void onStart();

        void onStop();

        void onProgress(int recordTime);

        void onRecordSuccess(String filePath, String fileName);

        void onRecordError(String filePath, String fileName);
    }

    /** Also hears the upload of the recording. */
    public interface OnExtRecordStateListener extends OnRecordStateListener {
        void onUploadSuccess(String ossHost, String fileName);

        void onTransformSuccess(String aliHost, String fileName);
    }
}
