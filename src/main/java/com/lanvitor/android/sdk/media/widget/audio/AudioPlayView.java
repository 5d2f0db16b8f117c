/*
 * A LinearLayout bar that plays one audio clip through a MediaPlayer, with a play/pause button, a
 * seek bar and a time label. setDataSource stores the path and starts async preparation, and
 * onPrepared fills the seek bar range and total time and enables the inflated content.
 * startPlaying, pausePlaying and stopPlaying set the button icon, drive the player, start or
 * cancel a Timer that refreshes the label and bar, and notify the Callback. The player is released
 * on detach and recreated on reattach, where the stored path is prepared again; hiding the view or
 * a ringing call pauses playback.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音播放条
 */
public class AudioPlayView extends LinearLayout implements MediaPlayer.OnPreparedListener {

    private Callback mCallback;

    private View mView;
    private LinearLayout mLlRoot;
    private TouchableSeekBar mSbProgress;
    private TextView mTvTime;
    private ImageView mIvPlayControl;

    private MediaPlayer mAudioPlayer;

    /**
     * Whole seconds of the prepared clip, 0 until onPrepared runs; getDuration returns this value.
     */
    private int mAudioTotalTime;
    private Timer mTimer;

    /**
     * Set only by onPrepared and cleared by setDataSource, so startPlaying starts the player only
     * once preparation has finished.
     */
    private boolean mIsPrepare = false;
    private String mAudioPath;
    private int mMaxWidth;

    public AudioPlayView(Context context) {
        super(context);
        setupView();
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            // Any state other than VISIBLE pauses, so a hidden bar never keeps playing.
            pausePlaying();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view put back after onDetachedFromWindow (a list can take it off and add it again)
        // prepares its clip again in a new player.
        if (mAudioPlayer == null) {
            mAudioPlayer = new MediaPlayer();
            mAudioPlayer.setOnCompletionListener(mp -> pausePlaying());
            String path = mAudioPath;
            // Clearing the path first stops setDataSource from returning early on its same-path
            // check, so the new player really receives the clip.
            mAudioPath = null;
            if (!TextUtils.isEmpty(path)) {
                setDataSource(path);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Off the window the view is done with its player, which gives back its native resources.
        stopPlaying();
        mAudioPlayer.release();
        mAudioPlayer = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        // Stops a scrolling parent from taking over a drag on the seek bar.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mIsPrepare = true;
        // getDuration is in milliseconds: 75300 ms gives 75 seconds, shown by formatTime as "01 :
        // 15".
        mAudioTotalTime = mAudioPlayer.getDuration() / 1000;
        // The bar's range stays in milliseconds so its progress can go straight to seekTo and
        // match getCurrentPosition.
        mSbProgress.setMax(mAudioPlayer.getDuration());
        mSbProgress.setProgress(0);
        mTvTime.setText(formatTime(mAudioTotalTime));

        // The inflated content stays disabled from setupView until the clip is ready.
        mView.setEnabled(true);
        mView.setClickable(true);
    }

    private final Runnable measureAndLayout = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Measures again at the current size with EXACTLY specs and lays out within the
            // current bounds, so a change that requests layout is applied on the next message-loop
            // pass.
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Each layout request also queues measureAndLayout on the view's message queue.
        post(measureAndLayout);
    }

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only the ringing state is handled, and only a playing clip is paused; other call
            // states leave playback alone.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (isPlaying()) {
                    pausePlaying();
                }
            }
        }
    };

    public void setIsDisableSeekWithoutPlay(boolean isDisable) {
        // When disabled, the bar gets a listener that reports touchable only while the player is
        // playing; passing null removes that listener.
        mSbProgress.registerTouchableListener(
                isDisable ? new TouchableSeekBar.TouchableListener() {
                    @Override
                    public boolean isTouchable() {
                        return mAudioPlayer.isPlaying();
                    }
                } : null
        );
    }

    private void setupView() {
        mView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_audio_play, this, false);
        mLlRoot = mView.findViewById(R.id.audio_play_background);
        mIvPlayControl = mView.findViewById(R.id.audio_play_control);
        mSbProgress = mView.findViewById(R.id.audio_play_seek_bar);
        mTvTime = mView.findViewById(R.id.audio_play_time);

        if (mView != null) {
            mView.setEnabled(false);
            mView.setClickable(false);
            addView(mView);
        }
        // The root layout gets a default rounded blue background, which callers can replace
        // through setBackground.
        setBackground("#4DA6FF");

        mIvPlayControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (isPlaying()) {
                    pausePlaying();
                } else {
                    startPlaying();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because onPrepared set the bar's range from the
                // duration; the label is then updated from the player's reported position.
                mAudioPlayer.seekTo(seekBar.getProgress());
                mTvTime.setText(formatTime(mAudioPlayer.getCurrentPosition() / 1000));
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mAudioPlayer = new MediaPlayer();
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                pausePlaying();
            }
        });

        // Call-state events reach mPhoneStateListener only when the telephony service is
        // available.
        TelephonyManager telephonyMgr = (TelephonyManager) getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyMgr) {
            telephonyMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void setDataSource(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Giving the same path again keeps the current player state and does not prepare again.
        if (!TextUtils.isEmpty(mAudioPath) && TextUtils.equals(mAudioPath, path)) {
            return;
        }

        // stop and reset the previous audio
        if (!TextUtils.isEmpty(mAudioPath)) {
            // stopPlaying stops and resets the player, returning it to a state where a new data
            // source can be set.
            stopPlaying();
        }

        mAudioPath = path;
        // The new clip counts as unprepared until onPrepared, even while the path is already
        // stored.
        mIsPrepare = false;
        if (mAudioPlayer == null) {
            // off the window: onAttachedToWindow prepares it
            return;
        }
        try {
            mAudioPlayer.setDataSource(path);
            mAudioPlayer.setOnPreparedListener(this);
            // Preparation runs asynchronously and ends in onPrepared; if setDataSource throws
            // IOException, the trace is printed and the clip stays unprepared.
            mAudioPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    @SuppressWarnings("SameParameterValue")
    @SuppressLint("WrongConstant")
    public void setBackground(String colorStr) {
        GradientDrawable gradientDrawable;
        gradientDrawable = new GradientDrawable();
        // Corner radius is 60 pixels. Color.parseColor accepts strings like "#4DA6FF" and throws
        // IllegalArgumentException on one it cannot parse.
        gradientDrawable.setCornerRadius(60);
        gradientDrawable.setColor(Color.parseColor(colorStr));
        mLlRoot.setBackground(gradientDrawable);
    }

    public void startPlaying() {
        if (TextUtils.isEmpty(mAudioPath)) {
            return;
        }
        // The pause icon is shown and the timer started even when the player is not started
        // because the clip is not prepared.
        mIvPlayControl.setImageResource(R.drawable.phoenix_audio_pause);
        if (mAudioPlayer != null && mIsPrepare) {
            mAudioPlayer.start();
        }
        startTimer();

        if (mCallback != null) {
            mCallback.onPlayStart();
        }
    }

    public void pausePlaying() {
        mIvPlayControl.setImageResource(R.drawable.phoenix_audio_play);
        // isPlaying catches player exceptions, so a player in a bad state is simply not paused
        // here.
        if (mAudioPlayer != null && isPlaying()) {
            mAudioPlayer.pause();
        }
        stopTimer();

        if (mCallback != null) {
            mCallback.onPlayPause();
        }
    }

    public void stopPlaying() {
        mIvPlayControl.setImageResource(R.drawable.phoenix_audio_play);
        if (mAudioPlayer != null) {
            try {
                // stop followed by reset returns the player to its idle state so setDataSource can
                // take a new path; any exception is printed and the timer and callback still run.
                mAudioPlayer.stop();
                mAudioPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stopTimer();

        if (mCallback != null) {
            mCallback.onPlayStop();
        }
    }

    /**
     * Seconds, not milliseconds, unlike the player's own getDuration.
     */
    public int getDuration() {
        return mAudioTotalTime;
    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            // Any exception from the player, which is possible in some of its states, counts as
            // not playing.
            isPlaying = mAudioPlayer != null && mAudioPlayer.isPlaying();
        } catch (Exception e) {

        }
        return isPlaying;
    }

    private void startTimer() {
        // Cancels any previous timer first, so only one refresh loop runs.
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's thread, so the view updates are posted to the UI
                // thread.
                post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        mTvTime.setText(formatTime(mAudioPlayer.getCurrentPosition() / 1000));
                        mSbProgress.setProgress(mAudioPlayer.getCurrentPosition());
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        }, 0, 10);
    }

    private void stopTimer() {
        if (mTimer != null) {
            // A cancelled Timer cannot be scheduled again, so startTimer always builds a new one.
            mTimer.cancel();
        }
    }

    /**
     * Turns seconds into "mm : ss" with zero padding: 75 gives "01 : 15", 605 gives "10 : 05".
     * Minutes are not capped at 59, so 6000 gives "100 : 00".
     */
    private String formatTime(int time) {
        String timeStr;
        int minute = time / 60;
        int second = time % 60;

        if (minute == 0) {
            timeStr = "00";
        } else if (minute > 0 && minute < 10) {
            timeStr = "0" + minute;
        } else {
            timeStr = String.valueOf(minute);
        }

        timeStr = timeStr + " : ";

        if (second == 0) {
            timeStr = timeStr + "00";
        } else if (second > 0 && second < 10) {
            timeStr = timeStr + "0" + second;
        } else {
            timeStr = timeStr + second;
        }

        return timeStr;
    }

    public interface Callback {
        void onPlayStart();

        void onPlayStop();

        void onPlayPause();
    }
}
