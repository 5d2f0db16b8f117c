/*
 * Starts an SCAudioRecorder session from router-style arguments and relays its outcome to
 * Router.invokeCallback under the caller's requestCode. Nullable boxed options are first replaced
 * with defaults. A listener then turns each success or error into a result map, and the recorder
 * builder is configured and started last, after the listener exists.
 */
package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.util.Log;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.OnAudioRecordListener;
import com.lanvitor.android.sdk.media.SCAudioRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音识别路由器
 * <p>
 * <pre>
 *     参数见：{@link SCAudioRecorder}
 * </pre>
 */
public class AudioRecord {

    private static final String TAG = "audioRecord";

    public static void audioRecord(Context context,
                              int requestCode,
                              String preRecordTitle,
                              String recordingTitle,
                              String preRecordHint,
                              String recordingHint,
                              String optionBtnSrc,
                              Boolean enableUpload,
                              String uploadHost,
                              Boolean enableTransform,
                              Integer maxDuration,
                              Boolean isQuickStart,
                              String roleType,
                              String extra,
                              String code) {
        // Null options fall back to fixed defaults: upload on, transform off, a max duration of 0
        // and quick start off. For example, passing only enableUpload = false still yields
        // transform false and duration 0.
        Boolean upload = enableUpload == null ? true : enableUpload;
        Boolean transform = enableTransform == null ? false : enableTransform;
        Integer duration = maxDuration == null ? 0 : maxDuration;
        Boolean quickStart = isQuickStart == null ? false : isQuickStart;

        OnAudioRecordListener listener = new OnAudioRecordListener() {
            @Override
            public void onRecordSuccess(String audioPath, String audioText) {
                // A success map carries the recorded file path, the recognized text and success =
                // true, with both strings passed through as the recorder gives them.
                Map<String, Object> params = new HashMap<>();
                params.put("path", audioPath);
                params.put("audioText", audioText);
                params.put("success", true);
                Router.invokeCallback(requestCode, params);
            }

            @Override
            public void onRecordError(String errorCode, String errorMessage) {
                // The error code and message are logged and then folded into one message string,
                // so the callback gets success = false with text like "code: X, message: Y" rather
                // than separate fields.
                Log.w(TAG, "OnRecordError" + "| errorCode: " + errorCode + ", errorMessage: " + errorMessage);
                Map<String, Object> params = new HashMap<>();
                params.put("success", false);
                params.put("message", "code: " + errorCode + ", message: " + errorMessage);
                Router.invokeCallback(requestCode, params);
            }
        };

        SCAudioRecorder.with()
                .setPreRecordTitle(preRecordTitle)
                .setRecordingTitle(recordingTitle)
                .setPreRecordHint(preRecordHint)
                .setRecordingHint(recordingHint)
                .setOptionBtnSrc(optionBtnSrc)
                .enableUpload(upload)
                .setUploadHost(uploadHost)
                .enableTransform(transform)
                .setMaxDuration(duration)
                .setQuickStart(quickStart)
                .setAudioRecordListener(listener)
                .setRoleType(roleType)
                .setCode(code)
                .start(context, 0, extra);
    }

}
