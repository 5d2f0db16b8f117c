/*
 * Shows a full-screen hold-to-record audio screen whose texts, limits and mode come from the
 * shared AudioRecordOption returned by SCAudioRecorder.with(). onCreate reads that option once and
 * falls back to built-in titles when a text is empty. It then configures the AudioRecordView and
 * swaps the title and hint whenever the view reports that recording has started or stopped. In
 * quick-start mode the title and hint are hidden, a mm:ss countdown of the remaining seconds is
 * shown instead, and the screen closes itself once a recording succeeds or fails. Record results
 * are forwarded to the option's listener, and the lifecycle and input methods also report to
 * instrumentation hooks.
 */
package com.lanvitor.android.sdk.media;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.audio.R;
import com.lanvitor.android.sdk.media.widget.audio.AudioRecordView;

/**
 * Marks the activity for the instrumentation agent, whose begin/end calls wrap onCreate and the
 * other lifecycle methods below.
 */
@NBSInstrumented
public class AudioRecordActivity extends Activity {
    private TextView optionTitleTv;
    private TextView optionHintTv;
    private View countdownWrapper;
    private TextView countdownText;
    private AudioRecordView audioRecordView;

    /**
     * Built-in fallback texts; onCreate replaces each one with the option's text whenever that
     * text is non-empty.
     */
    private String preRecordTitleStr = "长按录音";
    private String recordingTitleStr = "松开保存";
    private String preRecordHintStr = "";
    private String recordingHintStr = "";

    private AudioRecordOption option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // From Lollipop on, the status bar is made transparent and the layout is drawn behind it,
        // with dark status icons from API 23 on; on KitKat only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.sc_audio_activity_audio_record);

        optionTitleTv = (TextView) findViewById(R.id.tv_option_title);
        optionHintTv = (TextView) findViewById(R.id.tv_option_hint);
        audioRecordView = (AudioRecordView) findViewById(R.id.arv_btn);
        countdownWrapper = findViewById(R.id.countdown_wrapper);
        countdownText = (TextView) findViewById(R.id.countdown_text);

        // Cancels any recording on the view before finishing, so the recording does not outlive
        // the screen, then plays only the exit animation.
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (audioRecordView != null) {
                    audioRecordView.cancelRecord();
                }
                finish();
                overridePendingTransition(0, R.anim.phoenix_activity_out);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The settings must already be on this shared instance before the activity starts, because
        // they are read only here in onCreate.
        option = SCAudioRecorder.with();

        // Example: a null or "" pre-record title from the option keeps the built-in "长按录音"; any
        // other value replaces it.
        preRecordTitleStr = TextUtils.isEmpty(option.getPreRecordTitle())
                ? preRecordTitleStr
                : option.getPreRecordTitle();
        optionTitleTv.setText(preRecordTitleStr);

        recordingTitleStr = TextUtils.isEmpty(option.getRecordingTitle())
                ? recordingTitleStr
                : option.getRecordingTitle();

        preRecordHintStr = TextUtils.isEmpty(option.getPreRecordHint())
                ? preRecordHintStr
                : option.getPreRecordHint();

        // Quick start shows only the countdown; otherwise the hint row is shown only when there is
        // a non-empty pre-record hint.
        if (option.isQuickStart()) {
            optionTitleTv.setVisibility(View.GONE);
            optionHintTv.setVisibility(View.GONE);
            countdownWrapper.setVisibility(View.VISIBLE);
        } else {
            countdownWrapper.setVisibility(View.GONE);
            if (TextUtils.isEmpty(preRecordHintStr)) {
                optionHintTv.setVisibility(View.GONE);
            } else {
                optionHintTv.setText(preRecordHintStr);
                optionHintTv.setVisibility(View.VISIBLE);
            }
        }

        // The recording hint has an empty default, so it is shown in onStart only when the option
        // supplies one.
        recordingHintStr = TextUtils.isEmpty(option.getRecordingHint())
                ? recordingHintStr
                : option.getRecordingHint();

        audioRecordView.enableUpload(option.isEnableUpload());
        audioRecordView.enableTransform(option.isEnableTransform());
        // getMaxDuration already turns an unset or non-positive value into 60, so the view always
        // gets a positive limit.
        audioRecordView.setMaxDuration(option.getMaxDuration());
        audioRecordView.setQuickStart(option.isQuickStart());

        //初始状态区分Quick Start与非Quick Start，Quick Start只展示倒计时，非Quick Start，展示提示文本
        if (option.isQuickStart()) {
            optionTitleTv.setVisibility(View.GONE);
            optionHintTv.setVisibility(View.GONE);
            countdownWrapper.setVisibility(View.VISIBLE);
        } else {
            // In normal mode the title is made visible explicitly, while the hint keeps the
            // visibility chosen from preRecordHintStr above.
            optionTitleTv.setVisibility(View.VISIBLE);
            countdownWrapper.setVisibility(View.GONE);
        }

        // The view drives all later UI changes through these callbacks, and every one of them
        // branches on the same quick-start flag read from the option.
        audioRecordView.setRecordStateListener(new AudioRecordView.OnExtRecordStateListener() {
            @Override
            public void onStart() {
                //Quick Start不需要调整提示文本
                if (option.isQuickStart()) {
                    return;
                }


                // Switches to the recording texts, hiding the hint row when there is no recording
                // hint so no empty line is left.
                optionTitleTv.setText(recordingTitleStr);
                if (TextUtils.isEmpty(recordingHintStr)) {
                    optionHintTv.setVisibility(View.GONE);
                } else {
                    optionHintTv.setText(recordingHintStr);
                    optionHintTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStop() {
                //Quick Start不需要调整提示文本
                if (option.isQuickStart()) {
                    return;
                }

                // Restores the pre-record texts so the screen is ready for the next press.
                optionTitleTv.setText(preRecordTitleStr);
                if (TextUtils.isEmpty(preRecordHintStr)) {
                    optionHintTv.setVisibility(View.GONE);
                } else {
                    optionHintTv.setText(preRecordHintStr);
                    optionHintTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgress(int recordTime) {
                if (option.isQuickStart()) {
                    // Converts elapsed seconds into remaining seconds. Example: max 60 and
                    // recordTime 15 give 45, which shows as "00:45"; max 90 and recordTime 5 give
                    // 85, which shows as "01:25".
                    recordTime = option.getMaxDuration() - recordTime;
                    String min = String.format("%02d", recordTime / 60);
                    String second = String.format("%02d", recordTime % 60);
                    countdownText.setText(min + ":" + second);
                }
            }

            // Upload and transform results are not acted on by this screen.
            @Override
            public void onUploadSuccess(String ossHost, String fileName) {
            }

            @Override
            public void onTransformSuccess(String aliHost, String fileName) {
            }

            @Override
            public void onRecordSuccess(String filePath, String fileName) {
                // The result goes to the caller's listener when one is set; a quick-start screen
                // then closes itself, while a normal one stays open for another recording.
                if (option.getAudioRecordListener() != null) {
                    option.getAudioRecordListener().onRecordSuccess(filePath, fileName);
                }
                if (option.isQuickStart()) {
                    AudioRecordActivity.this.finish();
                }
            }

            @Override
            public void onRecordError(String filePath, String fileName) {
                // Errors follow the same path as success: notify the listener if present, and
                // close only in quick-start mode.
                if (option.getAudioRecordListener() != null) {
                    option.getAudioRecordListener().onRecordError(filePath, fileName);
                }
                if (option.isQuickStart()) {
                    AudioRecordActivity.this.finish();
                }
            }
        });

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the touch to the gesture instrumentation before normal dispatch, so touch handling
     * is unchanged.
     */
    public boolean dispatchTouchEvent(MotionEvent me) {
        NBSGestureInstrument.dispatchTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * Records the key code for instrumentation, then keeps the default key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only bracket the superclass call with instrumentation begin/end
     * markers; onStop sends a single stop report before the superclass call.
     */
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
