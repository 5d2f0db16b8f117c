/*
 * Hosts a short-video editing screen. It builds a preview timeline from the selected template's
 * recorded fragments plus an optional watermark image clip, plays it with background music and
 * optional car-info subtitles, and composes the result into an mp4 in the cache directory for
 * sharing. Player and compose callbacks are routed through InterHandler, which updates the seek
 * bar, the time labels and the highlighted fragment, and drives the loading and share steps. A
 * non-null mOutputPath marks a composed file as current, so each edit (music change, car binding,
 * update) deletes that file and clears the path, and the next share composes again.
 */
package com.lanvitor.android.marketing.shortvideoshare.editor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.CarTempInfo;
import com.lanvitor.android.marketing.shortvideoshare.bean.MusicBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.MusicListBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateConfigurationBean;
import com.lanvitor.android.marketing.shortvideoshare.cache.ShortVideoCacheManager;
import com.lanvitor.android.marketing.shortvideoshare.editor.uitls.MediaUtils;
import com.lanvitor.android.marketing.shortvideoshare.network.ShortVideoNetHelper;
import com.lanvitor.android.marketing.shortvideoshare.recorder.widget.ConfirmDialog;
import com.lanvitor.android.marketing.shortvideoshare.util.DateTimeUtils;
import com.lanvitor.android.marketing.shortvideoshare.util.FileUtils;
import com.lanvitor.android.marketing.shortvideoshare.util.ShortVideoBury;
import com.lanvitor.android.marketing.shortvideoshare.widget.VideoClipView;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.scmedia.api.editor.helper.VideoInfoHelper;
import com.lanvitor.android.sdk.scmedia.api.editor.listener.IComposeCallBack;
import com.lanvitor.android.sdk.scmedia.api.editor.listener.PlayerCallback;
import com.lanvitor.android.sdk.scmedia.api.editor.paster.PasterText;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCClip;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCVideoClip;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Editor screen view; lifecycle callbacks only run after setLifecycleOwner registers it with an
 * owner.
 */
@NBSInstrumented
public class VideoEditorView extends FrameLayout implements View.OnClickListener, IComposeCallBack, LifecycleObserver,
        PlayerCallback {

    private VideoEditPreview mEditView;
    private VideoClipView mVideoClipView;
    private ImageView mImgPlayState;
    private TextView mTextCurrentTime;
    private TextView mTextTime;
    private SeekBar mPlayProgress;

    private Handler mHandler;
    private MusicDialog mMusicDialog;
    private SaveLoadingDialog mLoadingDialog;

    /**
     * Music choices for the dialog; stays null until the first successful fetch, then has a "no
     * music" entry prepended at index 0.
     */
    private List<MusicBean> mMusicList;
    /**
     * Cumulative end time of each clip on the preview timeline, in the same order as sccClipList;
     * parallel to mClipIndexList.
     */
    private List<Long> mClipEndTimeList = new ArrayList<>();
    /**
     * Template fragment index for each timeline clip; the watermark clip uses data.size(), one
     * past the last fragment.
     */
    private List<Integer> mClipIndexList = new ArrayList<>();

    /**
     * Music currently applied to the preview; kept across timeline rebuilds so a user choice
     * overrides the template's bgm.
     */
    private MusicBean mCurrentMusic;
    private long mVideoDuration;

    /**
     * True from the start of compose until its completion or error callback, or until onPause
     * cancels it; composeVideo uses it to ignore repeated starts.
     */
    private boolean mIsComposing;
    /**
     * Composed mp4 path; set before compose begins and cleared whenever the timeline changes so
     * that a stale file is never shared.
     */
    private String mOutputPath;
    /**
     * Set together with mCarInfo, and only when the car info request succeeds.
     */
    private String mCarId;
    private CarTempInfo mCarInfo;

    public VideoEditorView(Context context) {
        this(context, null);
    }

    public VideoEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoEditorView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoEditorView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Views must be inflated before setVideoPath, which writes to the clip list, the labels and
     * the preview. The music fetch is asynchronous and may finish later. Requires a selected
     * template in ShortVideoCacheManager.
     */
    private void init() {
        initData();
        initViews();
        fetchMusicList();
        setVideoPath();
        playVideo();
        // Posted so the binding dialog is built after construction returns, from the view's
        // message queue.
        post(new Runnable() {
            @Override
            public void run() {
                showCorrelationCarDialog();
            }
        });
    }

    /**
     * The no-arg Handler binds to the constructing thread's looper, so messages sent from player
     * or compose callbacks run UI work on that thread.
     */
    private void initData() {
        mHandler = new InterHandler(this);
    }

    /**
     * Rebuilds the preview timeline and the clip bookkeeping lists from the selected template,
     * then reapplies music and subtitles. It runs at init, after each compose and on update.
     */
    private void setVideoPath() {
        TemplateBean template = ShortVideoCacheManager.getInstance().getSelectedTemplate();
        List<TemplateConfigurationBean.FragmentConfiguration> data = template.configurationBean.fragments;
        List<SCCClip> sccClipList = new ArrayList<>();
        mClipEndTimeList.clear();
        mClipIndexList.clear();
        long clipEndTime = 0;
        // Fragments with no recorded path are skipped, so timeline positions and fragment indices
        // can diverge, which is why mClipIndexList keeps the real index.
        for (int i = 0; i < data.size(); i++) {
            TemplateConfigurationBean.FragmentConfiguration config = data.get(i);
            if (!TextUtils.isEmpty(config.getRecordPath())) {
                SCCVideoClip sccVideoClip = VideoInfoHelper.createVideoClip(config.getRecordPath());
                sccClipList.add(sccVideoClip);
                // Running total: clips ending at 3000 and 2000 give end times 3000 and 5000.
                clipEndTime += sccVideoClip.getEndTime();
                mClipEndTimeList.add(clipEndTime);
                mClipIndexList.add(i);
            }
        }
        TemplateConfigurationBean.FragmentWatermarkConfiguration markConfig = template.configurationBean.watermark;
        String editPath = null;
        // The watermark becomes a still-image clip appended after all fragments.
        if (!TextUtils.isEmpty(markConfig.localFile)) {
            // Duration is scaled by 1000 from the config value; 1.5 gives 1500.
            long duration = (long) (markConfig.duration * 1000);
            sccClipList.add(VideoInfoHelper.createImageClip(markConfig.localFile, duration));
            clipEndTime += duration;
            mClipEndTimeList.add(clipEndTime);
            mClipIndexList.add(data.size());
            editPath = markConfig.localFile;
        }
        mVideoClipView.setData(data, editPath);
        mEditView.setVideoInfo(sccClipList);
        // Total length comes from the preview after it has taken the clips; it is the denominator
        // for seek-bar percentages.
        mVideoDuration = mEditView.getDuration();
        mTextTime.setText(DateTimeUtils.formatMs(mVideoDuration));
        mPlayProgress.setProgress(0);
        // A music already chosen is reapplied; otherwise the template's bgm is used if present,
        // and playback restarts from 0.
        if (mCurrentMusic != null) {
            mEditView.addMusic(mCurrentMusic);
            mEditView.seek(0);
        } else {
            if (!TextUtils.isEmpty(template.configurationBean.bgm)) {
                mCurrentMusic = new MusicBean();
                mCurrentMusic.localUrl = template.configurationBean.bgm;
                mCurrentMusic.shortVideoConfigMusicId = template.configurationBean.bgmId;
                mEditView.addMusic(mCurrentMusic);
                mEditView.seek(0);
            }
        }
        // Subtitles depend on car info, so they are only rebuilt once a car is bound.
        if (mCarInfo != null) {
            setSubtitle();
        }
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    private void initViews() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.sv_layout_video_editor, this);
        mEditView = (VideoEditPreview) findViewById(R.id.view_video_edit_preview);
        mEditView.setPlayCallback(this);
        mVideoClipView = (VideoClipView) findViewById(R.id.template_list_view);
        mImgPlayState = (ImageView) findViewById(R.id.iv_play_state);
        mTextCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        mTextTime = (TextView) findViewById(R.id.tv_time);
        mPlayProgress = (SeekBar) findViewById(R.id.seek_play_progress);
        // Progress is treated as a percent of mVideoDuration. User drags seek to that share, e.g.
        // 25 of a 20000 duration gives 5000. Programmatic updates from setPlayProgress are ignored
        // because fromUser is false.
        mPlayProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mEditView.seek(mVideoDuration * progress / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while dragging so progress callbacks don't move the thumb under
                // the finger, and it resumes on release.
                pauseVideo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                playVideo();
            }
        });
        findViewById(R.id.tv_exit).setOnClickListener(this);
        findViewById(R.id.tv_edit_music).setOnClickListener(this);
        findViewById(R.id.tv_correlation_car).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.layout_play_container).setOnClickListener(this);
        mImgPlayState.setOnClickListener(this);
    }

    private void playVideo() {
        mEditView.playVideo();
        mImgPlayState.setImageResource(R.drawable.sv_play_bar_pause);
    }

    private void pauseVideo() {
        mEditView.pauseVideo();
        mImgPlayState.setImageResource(R.drawable.sv_play_bar_play);
    }

    /**
     * Loads the music list asynchronously. Failures leave mMusicList unchanged, and the dialog's
     * retry calls this again.
     */
    private void fetchMusicList() {
        ShortVideoNetHelper.getInstance().getMusicList(new StandSCallback<MusicListBean>() {

            @Override
            protected void onSuccess(MusicListBean musicListBean) {
                mMusicList = musicListBean.getItems();
                // Synthetic "no music" entry with id -1, selected by default; getBgmId also
                // reports -1 when no music is set.
                MusicBean musicBean = new MusicBean();
                musicBean.name = "无背景音乐";
                musicBean.selected = true;
                musicBean.shortVideoConfigMusicId = -1;
                mMusicList.add(0, musicBean);
                // Only the first entry whose id equals the template's bgmId takes the selection
                // away from the "no music" entry.
                for (int i = 0; i < mMusicList.size(); i++) {
                    if (mMusicList.get(i).shortVideoConfigMusicId == ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean.bgmId) {
                        mMusicList.get(i).selected = true;
                        musicBean.selected = false;
                        break;
                    }
                }
                // If the dialog was opened before the fetch finished, it receives the list now.
                if (mMusicDialog != null) {
                    mMusicDialog.setData(mMusicList);
                }
            }

            @Override
            protected void onFailed(ResponseError responseError) {

            }
        });
    }

    /**
     * Reuses the dialog until hideLoading discards it.
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new SaveLoadingDialog(getContext());
        }
        mLoadingDialog.setLoadingText("正在保存...");
        mLoadingDialog.show();
    }

    /**
     * Shows the completed state, hides it 1000 after via the handler, and opens sharing at once
     * without waiting for the hide.
     */
    private void showCompleted() {
        if (mLoadingDialog != null) {
            mLoadingDialog.showComplete();
            mHandler.sendEmptyMessageDelayed(InterHandler.HIDE_LOADING, 1000);
        }
        showShare();
    }

    /**
     * Opens the share handler through the router with the car id and share URLs (null when no car
     * is bound) and the composed file path; the result map is only logged.
     */
    private void showShare() {
        String shareUrl = null;
        String blurShareUrl = null;
        if (mCarInfo != null) {
            shareUrl = mCarInfo.getShareUrl();
            blurShareUrl = mCarInfo.getBlurShareUrl();
        }
        IntellijCall.create("marketVlogShareHandler", "open")
                .put("carId", mCarId)
                .put("shareUrl", shareUrl)
                .put("blurShareUrl", blurShareUrl)
                .put("videoPath", mOutputPath)
                .call(getContext(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        Log.e("marketVlogShareHandler", map.toString());
                    }
                });
    }

    /**
     * Nulls the field so the next showLoading creates a new dialog.
     */
    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Maps a playback position to a seek-bar percent and highlights the fragment being played.
     * With end times [3000, 5000, 6500] and indices [0, 2, 3], position 4000 first falls below
     * 5000 and selects fragment 2. Position 5000 of duration 20000 gives progress 25. A position
     * at or beyond the last end time changes no selection.
     */
    private void setPlayProgress(long position) {
        mPlayProgress.setProgress((int) (100 * position / mVideoDuration));
        mTextCurrentTime.setText(DateTimeUtils.formatMs(position));
        int size = mClipIndexList.size();
        for (int i = 0; i < size; i++) {
            if (position < mClipEndTimeList.get(i)) {
                mVideoClipView.selectPosition(mClipIndexList.get(i));
                break;
            }
        }
    }

    /**
     * Creates the dialog and its listeners once, then refreshes its data on every show.
     */
    private void showMusicDialog() {
        if (mMusicDialog == null) {
            mMusicDialog = new MusicDialog(getContext());
            mMusicDialog.setItemClickListener(new MusicDialog.OnItemClickListener() {
                @Override
                public void onLeftClick(int position, MusicBean bean) {
                    // An entry with no local URL removes background music; only the toast text
                    // differs, and the same steps follow.
                    if (TextUtils.isEmpty(bean.localUrl)) {
                        Toast.makeText(getContext(), "背景音乐已删除", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "音乐切换成功", Toast.LENGTH_SHORT).show();
                    }
                    // The composed file no longer matches the new music, so it is deleted and the
                    // path cleared to force a new compose on share.
                    FileUtils.deleteFile(mOutputPath);
                    mCurrentMusic = bean;
                    mOutputPath = null;
                    // The chosen music is applied and playback restarts from 0; the dialog's own
                    // player is stopped before the dialog hides.
                    mEditView.addMusic(mCurrentMusic);
                    mEditView.seek(0);
                    playVideo();
                    mMusicDialog.stopPlayer();
                    mMusicDialog.hide();
                    TemplateBean template = ShortVideoCacheManager.getInstance()
                            .getSelectedTemplate();
                    // Records the music change with the template id and the chosen bgm id.
                    Map<String, String> behaviorParams = new HashMap<>();
                    behaviorParams.put("Template_ID", "" + template.shortVideoConfigPicId);
                    behaviorParams.put("bgmId", "" + mCurrentMusic.shortVideoConfigMusicId);
                    ShortVideoBury.bury(getContext(), "APP_MKT_SHORT_VIDEO_VIEW_ALL_CHANGE_MUSIC_C", behaviorParams);
                }

                @Override
                public void onRightClick(int position, MusicBean bean) {
                    // Only pauses the editor preview; the chosen entry is not applied.
                    pauseVideo();
                }

                @Override
                public void onRetry() {
                    fetchMusicList();
                }
            });
        }
        // The dismiss listener is set again on every show, so dismissing always stops the dialog's
        // player.
        mMusicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mMusicDialog.stopPlayer();
            }
        });
        // Can be null if the music fetch has not succeeded yet; a later fetch success pushes the
        // list.
        mMusicDialog.setData(mMusicList);
        mMusicDialog.show();
    }

    /**
     * A compose running when the owner pauses is cancelled: the loading dialog is hidden through
     * the handler, the file is deleted, and the state is reset so the next share composes again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (mIsComposing) {
            mHandler.sendEmptyMessage(InterHandler.HIDE_LOADING);
            mEditView.cancelCompose();
            FileUtils.deleteFile(mOutputPath);
            mOutputPath = null;
            mIsComposing = false;
        }
        if (mMusicDialog != null) {
            mMusicDialog.stopPlayer();
        }
        pauseVideo();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        playVideo();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        mEditView.onStop();
    }

    /**
     * Releases the preview and the dialogs, drops any queued handler messages so no progress or
     * completion work runs afterwards, and deletes the composed file if one exists.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mEditView.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mMusicDialog != null) {
            mMusicDialog.stopPlayer();
            mMusicDialog.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mOutputPath != null) {
            File file = new File(mOutputPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onComposeProgress(int progress) {

    }

    /**
     * Clears the path and flag so the next share composes again; the loading dialog is hidden on
     * the handler thread.
     */
    @Override
    public void onComposeError(int errorCode) {
        mOutputPath = null;
        mIsComposing = false;
        mHandler.sendEmptyMessage(InterHandler.HIDE_LOADING);
    }

    /**
     * Completion goes through the handler, which shows the completed state, opens sharing and
     * rebuilds the preview timeline.
     */
    @Override
    public void onComposeCompleted() {
        mIsComposing = false;
        mHandler.sendEmptyMessage(InterHandler.SHOW_COMPLETED);
    }

    /**
     * The position is boxed into message.obj and unboxed in InterHandler; total is not used.
     */
    @Override
    public void onProgress(long position, long total) {
        Message message = mHandler.obtainMessage(InterHandler.PLAY_PROGRESS);
        message.obj = position;
        mHandler.sendMessage(message);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Both buttons record an event and dismiss the dialog; only the right button opens the car
     * picker.
     */
    private void showCorrelationCarDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setConfirmTitle("绑定车辆后，\n视频中会增加车辆信息");
        dialog.setLeftButton("不绑定", Color.parseColor("#1A1A1A"), new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortVideoBury.bury(getContext(), "APP_MKT_SHORT_VIDEO_UNIT_CAR_CANCEL_C");
                dialog.dismiss();
            }
        });
        dialog.setRightButton("绑定车辆", Color.parseColor("#FF571A"), new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSelectCar();
                ShortVideoBury.bury(getContext(), "APP_MKT_SHORT_VIDEO_UNIT_CAR_UNIT_C");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the car list screen through the router with a JSON props string. The result map's
     * carId decides the outcome: empty records a cancel, otherwise binding runs on the handler's
     * thread. Exceptions thrown while making the call are caught and printed.
     */
    private void goToSelectCar() {
        try {
            IntellijCall.create("reactnative", "open")
                    .put("module", "mars_rn_business")
                    .put("props", "{\"route\":\"/ERP/Car/List\", \"type\":\"5\"}")
                    .call(getContext(), new Callback() {
                        @Override
                        public void onResult(Map<String, Object> map) {
                            final String carId = (String) map.get("carId");

                            if (TextUtils.isEmpty(carId)) {
                                ShortVideoBury.bury(getContext(), "APP_MKT_SHORT_VIDEO_UNIT_CAR_CHOOSE_CANCEL_C");
                            } else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        correlationCar(carId);
                                        ShortVideoBury.bury(getContext(), "APP_MKT_SHORT_VIDEO_UNIT_CAR_CHOOSE_NEXT_C");
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches clicks from the exit, music, car, share and play controls set up in initViews.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_correlation_car) {
            ShortVideoBury.bury(getContext(), "APP_MKT_SHORT_VIDEO_VIEW_ALL_UNIT_CAR_C");
            goToSelectCar();
        } else if (v.getId() == R.id.tv_exit) {
            // finish activity
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                // With a composed file present the activity finishes directly; otherwise back
                // handling goes through onBackPressed.
                if (!TextUtils.isEmpty(mOutputPath)) {
                    activity.finish();
                } else {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        } else if (v.getId() == R.id.tv_edit_music) {
            showMusicDialog();
        } else if (v.getId() == R.id.tv_share) {
            // A current composed file is shared as is; otherwise compose starts, and sharing
            // follows from onComposeCompleted.
            if (!TextUtils.isEmpty(mOutputPath)) {
                showShare();
            } else {
                composeVideo();
            }

            // Logged on every share tap, with bgm id -1 when no music is set.
            ShortVideoBury.buryWithCompletion(getContext(), "APP_MKT_SHORT_VIDEO_VIEW_ALL_SHARE_C",
                    mCurrentMusic != null ? mCurrentMusic.shortVideoConfigMusicId : -1, mCarId);
        } else if (v == mImgPlayState || v.getId() == R.id.layout_play_container) {
            if (mEditView.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
        }
    }

    /**
     * Starts composing into a timestamp-named mp4 in the cache directory. The path is assigned
     * before compose so onPause can delete a partial file.
     */
    private void composeVideo() {
        if (mIsComposing) {
            return;
        }
        pauseVideo();
        mIsComposing = true;
        showLoading();
        String fileName = DateTimeUtils.getDateTimeFromMillisecond(System.currentTimeMillis());
        mOutputPath = ShortVideoCacheManager.getInstance().getCacheDirectory() + fileName + ".mp4";
        mEditView.compose(mOutputPath, this);
    }

    /**
     * 绑定车辆
     */
    private void correlationCar(final String carId) {
        // Binding the same car again does nothing. carId is never empty here because goToSelectCar
        // filters empty results.
        if (carId.equals(mCarId)) {
            return;
        }

        // A local dialog separate from mLoadingDialog, so binding and saving do not share dialog
        // state.
        final SaveLoadingDialog loadingDialog = new SaveLoadingDialog(getContext());
        loadingDialog.setLoadingText("正在添加车辆\n相关信息...");
        loadingDialog.show();
        String appName = Sdk.getHostInfo().getAppName();
        int templateId = ShortVideoCacheManager.getInstance().getSelectedTemplate().shortVideoConfigPicId;
        ShortVideoNetHelper
                .getInstance()
                .getCarTempInfo(carId, templateId, appName, new StandSCallback<CarTempInfo>() {
                    @Override
                    protected void onSuccess(CarTempInfo carTempInfo) {
                        // State is stored before UI work. The composed file is dropped because
                        // subtitles will change the video.
                        mCarId = carId;
                        mCarInfo = carTempInfo;
                        FileUtils.deleteFile(mOutputPath);
                        mOutputPath = null;
                        String fontFile = ShortVideoCacheManager.getInstance().getFontFilePath();
                        // The font asset is copied into the cache path once, in 1024-byte chunks,
                        // only if the file is absent. A copy error is printed and subtitles are
                        // still applied afterwards.
                        if (!new File(fontFile).exists()) {
                            try {
                                InputStream inputStream = getContext().getAssets().open("YouSheBiaoTiHei.ttf");
                                FileOutputStream outputStream = new FileOutputStream(new File(fontFile));
                                byte buffer[] = new byte[1024];
                                int length = 0;
                                while ((length = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, length);
                                }

                                outputStream.flush();
                                inputStream.close();
                                outputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // UI work is posted to the view's thread: dismiss the dialog, show a
                        // toast, apply subtitles.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                Toast.makeText(getContext(), "信息添加成功", Toast.LENGTH_SHORT).show();
                                setSubtitle();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ResponseError responseError) {
                        // On failure the previous car binding and composed file stay untouched.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "信息添加失败", Toast.LENGTH_SHORT).show();
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * Builds one subtitle per recorded fragment whose subtitle key has non-empty text in the car
     * info map. Start times accumulate over every recorded fragment, with or without a subtitle.
     * With fragment durations 3000 and 2000, a subtitle on the second starts at 3000 and lasts
     * 2000. The watermark clip gets none. Requires mCarInfo to be set.
     */
    private void setSubtitle() {
        List<TemplateConfigurationBean.FragmentConfiguration> data = ShortVideoCacheManager.getInstance()
                .getSelectedTemplate().configurationBean.fragments;
        List<PasterText> subtitles = new ArrayList<>();
        long startTime = 0;
        for (int i = 0; i < data.size(); i++) {
            TemplateConfigurationBean.FragmentConfiguration config = data.get(i);
            if (!TextUtils.isEmpty(config.getRecordPath())) {
                long duration = MediaUtils.getMediaDuration(config.getRecordPath());
                if (config.subtitle != null) {
                    String content = mCarInfo.getShortEditAvTemplateInfos().get(config.subtitle.key);
                    if (!TextUtils.isEmpty(content)) {
                        PasterText pasterText = new PasterText();
                        pasterText.text = content;
                        pasterText.textSize = config.subtitle.fontSize;
                        pasterText.startTime = startTime;
                        pasterText.duration = duration;
                        pasterText.fontPath = ShortVideoCacheManager.getInstance().getFontFilePath();
                        // ARGB colour: alpha 0x88 over black, a semi-transparent background.
                        pasterText.backgroudColor = Color.parseColor("#88000000");
                        subtitles.add(pasterText);
                    }
                }
                startTime += duration;
            }
        }
        mEditView.setSubtitle(subtitles);
    }

    /**
     * Public rebuild after the template's fragments change: drops the composed file, refreshes the
     * clip list, rebuilds the timeline and plays.
     */
    public void update() {
        FileUtils.deleteFile(mOutputPath);
        mOutputPath = null;
        mVideoClipView.update();
        setVideoPath();
        playVideo();
    }

    /**
     * Returns -1 when no music is applied, the same id the "no music" entry uses.
     */
    public int getBgmId() {
        return mCurrentMusic != null ? mCurrentMusic.shortVideoConfigMusicId : -1;
    }

    public String getCarId() {
        return mCarId;
    }

    /**
     * Holds the view weakly so queued messages don't keep it alive; messages that arrive after it
     * is collected are dropped.
     */
    @NBSInstrumented
    private static class InterHandler extends Handler {

        private static final int SHOW_LOADING = 10;
        private static final int HIDE_LOADING = 11;
        private static final int SHOW_COMPLETED = 12;
        private static final int PLAY_PROGRESS = 13;

        private WeakReference<VideoEditorView> mRef;

        private InterHandler(VideoEditorView view) {
            super();
            mRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoEditorView view = mRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_LOADING:
                    view.showLoading();
                    break;
                case HIDE_LOADING:
                    view.hideLoading();
                    break;
                case SHOW_COMPLETED:
                    view.showCompleted();
                    // After a compose, the preview timeline is rebuilt, which resets progress and
                    // reapplies music and subtitles.
                    view.setVideoPath();
                    break;
                case PLAY_PROGRESS:
                    view.setPlayProgress((long) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
