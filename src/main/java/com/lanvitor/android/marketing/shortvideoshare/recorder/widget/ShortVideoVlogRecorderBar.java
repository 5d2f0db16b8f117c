/*
 * A recording control bar that reacts to IVlogStatus callbacks. It switches between an idle group
 * (exit, light, guide and record button) and a recording group (cancel and progress bar), and
 * hides itself in the preview and editor states. The constructors don't inflate anything: init()
 * must run before any status callback or click, since it sets every view field. The guide flag
 * lives in ShortVideoStatusManager, while the light flag lives here in lightOn. changeGuide and
 * changeLight repaint their button and report the state to the OnItemClickListener. Clicks forward
 * exit, record and cancel to the listener, and some of them send tracking events.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.IVlogStatus;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.ShortVideoStatusManager;
import com.lanvitor.android.marketing.shortvideoshare.util.ShortVideoBury;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * Vlog摄像状态下的按钮布局
 */
@NBSInstrumented
public class ShortVideoVlogRecorderBar extends LinearLayout implements IVlogStatus, View.OnClickListener {

    /**
     * onGuide and onLight fire not only from clicks but also from status callbacks, through
     * changeGuide and changeLight.
     */
    public interface OnItemClickListener {
        /**
         * 退出
         */
        void onExit();

        void onGuide(boolean showGuide);

        void onLight(boolean light);

        void onRecording();

        void onCancel();
    }

    private OnItemClickListener mClickListener;

    private LinearLayout mRecorderLlyt;
    private LinearLayout mGuideLlyt;
    private LinearLayout mExitLlyt;
    private ImageView mGuideIv;
    private TextView mGuideTv;
    private LinearLayout mLightLlyt;
    private ImageView mLightIv;
    private TextView mLightTv;
    private ImageView mExitIv;
    private TextView mExitTv;

    private LinearLayout mRecordingLlyt;
    private ImageView mRecorderIv;
    private TextView mCancelTv;
    private RecordingProgressBar mRecordingProgressBar;

    /**
     * Reset to false on entering the recorder, preview, editor-recorder and editor-preview states.
     * Each reset goes through changeLight, so the listener receives onLight(false) every time.
     */
    private boolean lightOn;

    public ShortVideoVlogRecorderBar(Context context) {
        super(context);
    }

    public ShortVideoVlogRecorderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortVideoVlogRecorderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShortVideoVlogRecorderBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * inflate with attachToRoot true returns this bar itself, so view.findViewById searches the
     * freshly inflated children. Calling init twice would add a second copy of the layout.
     */
    public void init(Context context, boolean isPortrait) {
        View view;
        if (isPortrait) {
            view = LayoutInflater.from(context).inflate(R.layout.short_video_view_recorder_bar_portrait, this, true);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.short_video_view_recorder_bar_landscape, this, true);
        }
        mRecorderLlyt = (LinearLayout) view.findViewById(R.id.recorder_llyt);

        mExitLlyt = (LinearLayout) view.findViewById(R.id.exit_llyt);
        mExitLlyt.setOnClickListener(this);
        mLightLlyt = (LinearLayout) view.findViewById(R.id.light_llyt);
        mLightLlyt.setOnClickListener(this);
        mGuideLlyt = (LinearLayout) view.findViewById(R.id.guide_llyt);
        mGuideLlyt.setOnClickListener(this);

        mGuideTv = (TextView) view.findViewById(R.id.guide_tv);
        mGuideIv = (ImageView) view.findViewById(R.id.guide_iv);
        mLightIv = (ImageView) view.findViewById(R.id.light_iv);
        mLightTv = (TextView) view.findViewById(R.id.light_tv);
        mExitIv = (ImageView) view.findViewById(R.id.exit_iv);
        mExitTv = (TextView) view.findViewById(R.id.exit_tv);

        mRecorderIv = (ImageView) view.findViewById(R.id.recorder_iv);
        mRecorderIv.setOnClickListener(this);
        mRecordingLlyt = (LinearLayout) view.findViewById(R.id.recording_llyt);
        mCancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        mCancelTv.setOnClickListener(this);
        mRecordingProgressBar = (RecordingProgressBar) view.findViewById(R.id.recording_progress);
    }

    @Override
    public void onStatusInit() {
        setVisibility(View.GONE);
    }

    @Override
    public void onStatusRecoder() {
        setVisibility(View.VISIBLE);
        mRecorderLlyt.setVisibility(VISIBLE);
        mRecordingLlyt.setVisibility(GONE);
        mExitIv.setImageResource(R.drawable.sv_exit_edit);
        mExitTv.setText("退出");
        mRecordingProgressBar.setProgress(0F);

        if (ShortVideoStatusManager.getInstance().isGuideShow()) {
            changeGuide();
        }

        lightOn = false;
        changeLight();
    }

    @Override
    public void onStatusRecoding() {
        setVisibility(View.VISIBLE);
        mRecorderLlyt.setVisibility(GONE);
        mRecordingLlyt.setVisibility(VISIBLE);
    }

    @Override
    public void onStatusPreview() {
        setVisibility(View.GONE);
        lightOn = false;
        changeLight();
    }

    @Override
    public void onStatusEditor() {
        setVisibility(View.GONE);
    }

    @Override
    public void onStatusEditorRecorder() {
        // Matches onStatusRecoder except for the give-up icon and label. The click still goes to
        // the same onExit callback.
        setVisibility(View.VISIBLE);
        mRecorderLlyt.setVisibility(VISIBLE);
        mRecordingLlyt.setVisibility(GONE);
        mExitIv.setImageResource(R.drawable.short_video_recorder_giveup_icon);
        mExitTv.setText("放弃拍摄");
        mRecordingProgressBar.setProgress(0F);

        if (ShortVideoStatusManager.getInstance().isGuideShow()) {
            changeGuide();
        }

        lightOn = false;
        changeLight();
    }

    @Override
    public void onStatusEditorRecording() {
        setVisibility(View.VISIBLE);
        mRecorderLlyt.setVisibility(GONE);
        mRecordingLlyt.setVisibility(VISIBLE);
    }

    @Override
    public void onStatusEditorPreview() {
        setVisibility(View.GONE);
        lightOn = false;
        changeLight();
    }

    @Override
    public void onStatusEditorSingle() {
        setVisibility(View.GONE);
    }

    @Override
    public void onStatusEditorCompletion() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.exit_llyt) {
            if (mClickListener != null) {
                mClickListener.onExit();
            }
        } else if (v.getId() == R.id.guide_llyt) {
            // Toggles the shared flag in the status manager, and changeGuide then reads it back.
            // The tracked Button_State is also read back after the toggle, so it holds the new
            // state.
            boolean guideOn = ShortVideoStatusManager.getInstance().isGuideShow();
            guideOn = !guideOn;
            ShortVideoStatusManager.getInstance().setGuideShow(guideOn);

            changeGuide();

            //提示按钮
            Map<String, String> map = new HashMap<>();
            map.put("Button_State", ShortVideoStatusManager.getInstance().isGuideShow() ? "true" : "false");
            ShortVideoBury.buryWithFragment(getContext(), "APP_MKT_SHORT_VIDEO_PHOTO_SAMPLE_BUTTON_C", map);
        } else if (v.getId() == R.id.light_llyt) {
            // Flips the local light flag. The tracked value is the new state, for example "true"
            // right after turning the light on.
            lightOn = !lightOn;
            changeLight();

            //灯光按钮 开启 true ,关闭 false
            Map<String, String> map = new HashMap<>();
            map.put("Button_State", lightOn ? "true" : "false");
            ShortVideoBury.buryWithFragment(getContext(), "APP_MKT_SHORT_VIDEO_PHOTO_LAMP_C", map);
        } else if (v.getId() == R.id.recorder_iv) {
            if (mClickListener != null) {
                mClickListener.onRecording();
            }
        } else if (v.getId() == R.id.cancel_tv) {
            if (mClickListener != null) {
                mClickListener.onCancel();
            }

            //拍摄页中取消按钮
            ShortVideoBury.buryWithFragment(getContext(), "APP_MKT_SHORT_VIDEO_PHOTO_SHOT_CANCEL_C");
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the selected icon with a highlight text colour when on, and the plain icon with white
     * text when off. The listener is told on every call, even when the state did not change.
     */
    private void changeLight() {
        if (lightOn) {
            mLightIv.setImageResource(R.drawable.short_video_recorder_light_selected_icon);
            mLightTv.setTextColor(Color.parseColor("#FF571A"));
        } else {
            mLightIv.setImageResource(R.drawable.short_video_recorder_light_icon);
            mLightTv.setTextColor(Color.parseColor("#FFFFFF"));
        }

        if (mClickListener != null) {
            mClickListener.onLight(lightOn);
        }
    }

    /**
     * Public so callers can resync the guide button after changing the flag in
     * ShortVideoStatusManager themselves.
     */
    public void changeGuide() {
        if (ShortVideoStatusManager.getInstance().isGuideShow()) {
            mGuideIv.setImageResource(R.drawable.short_video_recorder_guide_selected_icon);
            mGuideTv.setTextColor(Color.parseColor("#FF571A"));
        } else {
            mGuideIv.setImageResource(R.drawable.short_video_recorder_guide_nornal_icon);
            mGuideTv.setTextColor(Color.parseColor("#FFFFFF"));
        }

        if (mClickListener != null) {
            mClickListener.onGuide(ShortVideoStatusManager.getInstance().isGuideShow());
        }
    }

    /**
     * Sets the maximum on every call and caps the progress at limit. With limit 15, a progress of
     * 7.5 is shown as is, and 16.2 is shown as 15.
     */
    public void updateProgress(int limit, float progress) {
        mRecordingProgressBar.setMax(limit);
        if (progress <= limit) {
            mRecordingProgressBar.setProgress(progress);
        } else {
            mRecordingProgressBar.setProgress(limit);
        }
    }

    /**
     * Set this before status callbacks arrive to get their onLight and onGuide calls. Without a
     * listener, clicks still toggle state and send tracking events.
     */
    public void setClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }
}
