/*
 * Holds the settings for an audio-recording launch as a fluent builder, where each setter stores
 * its value and returns the same instance so that calls can be chained. AudioRecordActivity reads
 * these values when it is created, so they must be set before start is called. start looks up a
 * Starter for the SCAudioRecorder class by name through ReflectUtils and passes it the context,
 * request code and upload host.
 */
package com.lanvitor.android.sdk.media;

import android.content.Context;

import com.lanvitor.android.sdk.media.core.listener.Starter;
import com.lanvitor.android.sdk.media.core.util.ReflectUtils;

public class AudioRecordOption {

    //设置用户角色
    private String roleType;

    //设置自定义code
    private String code;

    //设置录音按钮图标资源
    private String optionBtnSrc;

    //设置录音前标题文案
    private String preRecordTitle;

    //设置录音前录音提示文案
    private String preRecordHint;

    //设置录音中标题文案
    private String recordingTitle;

    //设置录音中录音提示文案
    private String recordingHint;

    //是否上传录音文件，默认不上传
    private boolean enableUpload = false;

    //是否音频压缩，默认不压缩
    private boolean enableCompress = false;

    //是否进行格式转换，默认不转换
    private boolean enableTransform = false;

    /**
     * Zero or any negative value means unset; getMaxDuration reports 60 in that case.
     */
    private int maxDuration = 0;

    private boolean quickStart = false;

    /**
     * Stays null unless set; the activity checks for null before forwarding each record result.
     */
    private OnAudioRecordListener audioRecordListener = null;

    public AudioRecordOption() {

    }

    public OnAudioRecordListener getAudioRecordListener() {
        return audioRecordListener;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getCode() {
        return code;
    }

    public String getPreRecordTitle() {
        return preRecordTitle;
    }

    public String getPreRecordHint() {
        return preRecordHint;
    }

    public String getRecordingTitle() {
        return recordingTitle;
    }

    public String getRecordingHint() {
        return recordingHint;
    }

    public String getOptionBtnSrc() {
        return optionBtnSrc;
    }

    public boolean isEnableUpload() {
        return enableUpload;
    }

    public boolean isEnableCompress() {
        return enableCompress;
    }

    public boolean isEnableTransform() {
        return enableTransform;
    }

    public AudioRecordOption setRoleType(String roleType) {
        this.roleType = roleType;
        return AudioRecordOption.this;
    }

    public AudioRecordOption setCode(String code) {
        this.code = code;
        return AudioRecordOption.this;
    }

    public AudioRecordOption setPreRecordTitle(String preRecordTitle) {
        this.preRecordTitle = preRecordTitle;
        return AudioRecordOption.this;
    }

    public AudioRecordOption setPreRecordHint(String preRecordHint) {
        this.preRecordHint = preRecordHint;
        return AudioRecordOption.this;
    }

    public AudioRecordOption setRecordingTitle(String recordingTitle) {
        this.recordingTitle = recordingTitle;
        return AudioRecordOption.this;
    }

    public AudioRecordOption setRecordingHint(String recordingHint) {
        this.recordingHint = recordingHint;
        return AudioRecordOption.this;
    }

    public AudioRecordOption setOptionBtnSrc(String optionBtnSrc) {
        this.optionBtnSrc = optionBtnSrc;
        return AudioRecordOption.this;
    }

    /**
     * Takes a boxed Boolean, and null is mapped to false first because assigning null to the
     * primitive field would throw on unboxing; enableCompress and enableTransform follow the same
     * rule.
     */
    public AudioRecordOption enableUpload(Boolean enableUpload) {
        if (enableUpload == null) {
            enableUpload = false;
        }
        this.enableUpload = enableUpload;
        return AudioRecordOption.this;
    }

    /**
     * The field behind this getter and setter is declared further down, next to start.
     */
    public String getUploadHost() {
        return uploadHost;
    }

    public AudioRecordOption setUploadHost(String uploadHost) {
        this.uploadHost = uploadHost;
        return AudioRecordOption.this;
    }

    public AudioRecordOption enableCompress(Boolean enableCompress) {
        if (enableCompress == null) {
            enableCompress = false;
        }
        this.enableCompress = enableCompress;
        return AudioRecordOption.this;
    }

    public AudioRecordOption enableTransform(Boolean enableTransform) {
        if (enableTransform == null) {
            enableTransform = false;
        }
        this.enableTransform = enableTransform;
        return AudioRecordOption.this;
    }

    public AudioRecordOption setAudioRecordListener(OnAudioRecordListener audioRecordListener) {
        this.audioRecordListener = audioRecordListener;
        return AudioRecordOption.this;
    }

    /**
     * The limit is in seconds, since the activity's countdown splits it with /60 and %60. Example:
     * setMaxDuration(-5) or 0 gives 60, and setMaxDuration(90) gives 90.
     */
    public int getMaxDuration() {
        if (this.maxDuration <= 0) {
            return 60;
        } else {
            return maxDuration;
        }
    }

    public AudioRecordOption setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        return AudioRecordOption.this;
    }

    public boolean isQuickStart() {
        return quickStart;
    }

    public AudioRecordOption setQuickStart(boolean quickStart) {
        this.quickStart = quickStart;
        return AudioRecordOption.this;
    }

    private String uploadHost;

    /**
     * Same as the three-argument start with a null upload host.
     */
    public void start(Context context, int requestCode) {
        start(context, requestCode, null);
    }

    public void start(Context context, int requestCode, String uploadHost) {
        // The recorder is looked up by class name, and when no Starter comes back the call returns
        // without starting anything or reporting an error.
        Starter starter = ReflectUtils.loadStarter("com.lanvitor.android.sdk.media.SCAudioRecorder");
        if (starter != null) {
            starter.start(context, requestCode, uploadHost);
        }
    }
}
