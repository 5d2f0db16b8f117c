/*
 * Plays back a captured photo or video inside a sticker-template frame, lets the user swap
 * template and background music, and renders the result to a cached file that is then added to the
 * album. onCreate reads the RecordBean extra, measures the source size, and builds the preview: an
 * image view for photos, or a muted video MediaPlayer on a TextureView plus a separate music
 * MediaPlayer for videos. Template and music lists, their downloads and the current selections are
 * held by the shared ChartletVideoManager singleton. Each template change recomputes aspect ratios
 * and a display matrix once layout settles. save() hands the selection to
 * SCMediaVideoChartletTask, and its callbacks drive the progress, success and error dialogs.
 */
package com.lanvitor.android.marketing.chartletvideo;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.marketing.chartletvideo.bean.MusicBean;
import com.lanvitor.android.marketing.chartletvideo.bean.MusicListBean;
import com.lanvitor.android.marketing.chartletvideo.bean.PicBean;
import com.lanvitor.android.marketing.chartletvideo.bean.PicListBean;
import com.lanvitor.android.marketing.chartletvideo.bean.RecordBean;
import com.lanvitor.android.marketing.chartletvideo.network.ChartletVideoNetHelper;
import com.lanvitor.lib.maket.copydialog.utils.BuryUtils;
import com.lanvitor.android.marketing.chartletvideo.util.WeChatUtils;
import com.lanvitor.android.marketing.chartletvideo.widgets.AutoFitFrameLayout;
import com.lanvitor.android.marketing.chartletvideo.widgets.AutoFitImageView;
import com.lanvitor.android.marketing.chartletvideo.widgets.AutoFitTextureView;
import com.lanvitor.android.marketing.chartletvideo.widgets.ChartletVideoLoadingDialog;
import com.lanvitor.android.marketing.chartletvideo.widgets.ConfirmDialog;
import com.lanvitor.android.marketing.chartletvideo.widgets.MusicDialog;
import com.lanvitor.android.marketing.chartletvideo.widgets.TemplateDialog;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.scmedia.api.editor.videochartlet.SCMediaVideoChartletTask;
import com.lanvitor.basic.platform.marketing.utils.AlbumUtils;
import com.lanvitor.android.sdk.scmedia.core.jni.SCCoreJNI;
import com.lanvitor.android.sdk.scmedia.core.jni.SCVideoInfo;
import com.lanvitor.android.sdk.scmedia.editor.videochartlet.SCVideoChartletCallback;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for one photo or video recording, chosen by RecordBean.type, which also picks the
 * preview view, the player setup and the output format.
 */
@NBSInstrumented
public class ChartletVideoEditorActivity extends Activity implements View.OnClickListener {

    private MusicDialog mMusicDialog;

    private TemplateDialog mTemplateDialog;

    private AutoFitImageView mTemplateSelectedIv;

    private LinearLayout mMusicLlyt;

    /**
     * Plays the recorded video with volume zeroed; created only for RECORD_TYPE_VIDEO and stays
     * null for photos, which is what the null checks in the timer, pause/resume and onDestroy rely
     * on.
     */
    private MediaPlayer mVideoPlayer;

    /**
     * Plays the selected background music beside the video; re-prepared by playBgm on each music
     * change, and null for photos.
     */
    private MediaPlayer mBgmPlayer;

    private AutoFitFrameLayout mEditorLlyt;

    private AutoFitTextureView mEditorView;

    private AutoFitImageView mEditorPhotoView;

    /**
     * Process-wide singleton holding template/music lists and selections, so choices made here
     * persist across activity instances.
     */
    private ChartletVideoManager mVideoManager;

    private RecordBean mRecordBean;

    /**
     * Set by pauseAll and cleared by resumeAll; asyncPlayer reads it so a loop restart triggered
     * while the activity is paused does not start playback again.
     */
    private boolean isPause = false;

    /**
     * videoReady and bgmReady are set by the two onPrepared callbacks; whichever player finishes
     * preparing second starts the synchronized loop, and pause/resume do nothing until both are
     * true.
     */
    private boolean videoReady;

    private boolean bgmReady;

    /**
     * Reassigned by both initMusic and requestTemplateData, so each network callback dismisses
     * whichever loading dialog was created most recently.
     */
    private ChartletVideoLoadingDialog mLoadingDialog;

    /**
     * Overwritten on every save, so onDestroy deletes only the last output file; files from
     * earlier saves in the same session stay in the cache folder.
     */
    private String mOutputVideoPath;

    /**
     * inputWidth and inputHeight hold the source size as displayed, already swapped for a
     * 90-degree rotation; configureVideo reads them to build the TextureView transform.
     */
    private int inputWidth;

    private int inputHeight;


    /**
     * Drives the 15-second loop; asyncPlayer cancels and replaces it each time, and onDestroy
     * cancels the last one.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Lets the device lock even while the keep-screen-on flag set in resumeAll is active.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.chartlet_video_activity_editor);
        mVideoManager = ChartletVideoManager.getInstance();
        // The rest of onCreate dereferences mRecordBean without a null check, so the starting
        // intent must carry a serializable "recordBean".
        mRecordBean = (RecordBean) getIntent().getSerializableExtra("recordBean");

        // Order matters: the input size must exist before templates configure matrices, views must
        // be bound before initPlayer uses them, and initPlayer sets the photo bitmap that
        // configureBitmap later reads from the image view.
        initInputSize();
        initView();
        initPlayer();
        initTemplate();
        // Music only applies to video; for photos mBgmPlayer is never created and the music row is
        // hidden in initPlayer.
        if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_VIDEO) {
            initMusic();
        }
        initDialog();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Records the source dimensions as they appear on screen, swapping width and height when the
     * content is rotated a quarter turn, so a 1920x1080 frame stored with rotation "90" yields
     * inputWidth 1080 and inputHeight 1920.
     */
    private void initInputSize() {
        if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_PHOTO) {
            Bitmap photoBitmap = NBSBitmapFactoryInstrumentation.decodeFile(mRecordBean.path);
            int degree = mVideoManager.getRotateDegree(mRecordBean.path);
            inputWidth = photoBitmap.getWidth();
            inputHeight = photoBitmap.getHeight();
            // Only 90 and 270 from getRotateDegree swap the sides; any other value keeps the
            // decoded bitmap size.
            if (degree == 90 || degree == 270) {
                inputWidth = photoBitmap.getHeight();
                inputHeight = photoBitmap.getWidth();
            }

        } else if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_VIDEO) {
            // Video size comes from the native media info; its rotate field is a string, so the
            // swap below is triggered only by the exact strings "90" and "-90".
            SCVideoInfo videoInfo = SCCoreJNI.getVideoInfo(mRecordBean.path);
            inputWidth = videoInfo.width;
            inputHeight = videoInfo.height;
            if (videoInfo.rotate.equals("90") || videoInfo.rotate.equals("-90")) {
                inputWidth = videoInfo.height;
                inputHeight = videoInfo.width;
            }
        }
    }

    /**
     * Sets up either the static photo preview or the two-player video preview; for video, the
     * video player and background player prepare independently and meet through the ready flags.
     */
    private void initPlayer() {
        if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_PHOTO) {
            mEditorPhotoView.setVisibility(View.VISIBLE);
            mMusicLlyt.setVisibility(View.GONE);
            mEditorView.setVisibility(View.GONE);
            // The photo is decoded a second time here (initInputSize decoded it for its size only)
            // and shown in the image view, whose matrix configureBitmap later sets.
            Bitmap photoBitmap = NBSBitmapFactoryInstrumentation.decodeFile(mRecordBean.path);
            mEditorPhotoView.setImageBitmap(photoBitmap);
        } else if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_VIDEO) {
            mEditorView.setVisibility(View.VISIBLE);
            mMusicLlyt.setVisibility(View.VISIBLE);
            mEditorPhotoView.setVisibility(View.GONE);
            mVideoPlayer = new MediaPlayer();
            try {
                mVideoPlayer.setDataSource(mRecordBean.path);
                mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Video sound is muted so that only the background player is heard.
                        mVideoPlayer.setVolume(0, 0);
                        // Clips longer than 15000 ms only trigger a notice here; the actual
                        // 15-second cut happens in the asyncPlayer timer for preview and via
                        // videoDuration(15) on export.
                        if (mp.getDuration() > 15000) {
                            Toast.makeText(ChartletVideoEditorActivity.this, "视频仅截取前15秒", Toast.LENGTH_SHORT).show();
                        }
                        videoReady = true;
                        if (bgmReady) {
                            asyncPlayer();
                        }
                    }
                });
                // When a short clip ends naturally, asyncPlayer restarts both players from zero,
                // keeping video and music aligned.
                mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        asyncPlayer();
                    }
                });

                // The TextureView may already have its surface if layout finished; otherwise the
                // listener hands the surface to the player once it exists.
                if (mEditorView.isAvailable()) {
                    startPlayer(new Surface(mEditorView.getSurfaceTexture()));
                } else {
                    mEditorView.setSurfaceTextureListener(mSurfaceTextureListener);
                }
                // Preparation is asynchronous; playback starts only from onPrepared via
                // asyncPlayer, not here.
                mVideoPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Created without a data source; playBgm supplies one after the music file is
            // downloaded, and its onPrepared completes the readiness handshake.
            mBgmPlayer = new MediaPlayer();
            // Fires after every playBgm, so choosing another track while video is ready restarts
            // both players from the beginning.
            mBgmPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    bgmReady = true;
                    if (videoReady) {
                        asyncPlayer();
                    }
                }
            });
        }
    }

    /**
     * Restarts the preview loop: replaces the timer, then seeks both players to 0 and starts them
     * unless paused.
     */
    private void asyncPlayer() {
        //自动计时
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Runs once per second on the Timer's background thread; once the video position reaches
        // min(duration, 15000) ms it posts asyncPlayer to the UI thread, which restarts from 0.
        // For a 40 s clip the loop restarts within about a second after 15 s.
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The player is nulled in onDestroy, so a tick racing with teardown returns early.
                if (mVideoPlayer == null) {
                    return;
                }
                int duration = Math.min(mVideoPlayer.getDuration(), 15 * 1000);
                if (mVideoPlayer.getCurrentPosition() >= duration) {
                    runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            asyncPlayer();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }
        };
        // Period 1000 ms with no initial delay, so the limit check has up to one second of lag.
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, 1 * 1000);
        // Both players are started before seeking, so each resumes from position 0 after seekTo
        // completes.
        if (!isPause) {
            mVideoPlayer.start();
            mVideoPlayer.seekTo(0);
            mBgmPlayer.start();
            mBgmPlayer.seekTo(0);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        resumeAll();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Resumes only when both players have prepared; before that, onPrepared will start them
     * through asyncPlayer instead.
     */
    private void resumeAll() {
        if (bgmReady && videoReady && mVideoPlayer != null) {
            isPause = false;
            mVideoPlayer.start();
        }

        if (bgmReady && videoReady && mBgmPlayer != null) {
            mBgmPlayer.start();
        }
        // Keeps the screen on while the preview is in the foreground; pauseAll clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Routes video frames to the TextureView surface; called either directly from initPlayer or
     * from the surface listener.
     */
    private void startPlayer(Surface surface) {
        mVideoPlayer.setSurface(surface);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAll();
    }

    /**
     * Pause mirrors resumeAll and sets isPause so a pending loop restart does not start playback
     * while the activity is in the background.
     */
    private void pauseAll() {
        if (bgmReady && videoReady && mVideoPlayer != null) {
            isPause = true;
            mVideoPlayer.pause();
        }
        if (bgmReady && videoReady && mBgmPlayer != null) {
            mBgmPlayer.pause();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Only availability is acted on; returning true from onSurfaceTextureDestroyed lets the
     * TextureView release the SurfaceTexture itself.
     */
    private TextureView.SurfaceTextureListener mSurfaceTextureListener
            = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            startPlayer(new Surface(surface));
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
    };

    /**
     * Fetches the music list, picks a random track, adds the empty entry, downloads the chosen
     * file and then prepares it; every failure path falls back to selectOriginalMusic so the
     * background player still gets a source.
     */
    private void initMusic() {
        //初始化音乐
        mLoadingDialog = new ChartletVideoLoadingDialog(this);
        mLoadingDialog.setLoadingText("资源加载中");
        mLoadingDialog.show();
        // Shared by onCreate and the music dialog's retry, so a retry rebuilds the list and
        // re-downloads from scratch.
        ChartletVideoNetHelper.getInstance().getMusicList(new StandSCallback<MusicListBean>() {
            @Override
            protected void onSuccess(MusicListBean musicListBean) {
                mVideoManager.setMusicListBean(musicListBean);
                //选择一个背景音乐
                mVideoManager.selectRandomMusic();
                final MusicBean musicBean = mVideoManager.getSelectedMusic();
                //添加一个空的音乐
                mVideoManager.addEmptyMusic(mRecordBean.path);
                //下载音乐文件
                mVideoManager.downloadSelectMusic(ChartletVideoEditorActivity.this, new TangramResultCallback<String>() {
                    @Override
                    public void drawSucceed(String s) {
                        mLoadingDialog.dismiss();
                        // Stores the downloaded path on the selected bean before playBgm, which
                        // reads localUrl from the manager's selection.
                        musicBean.localUrl = s;
                        //开始播放
                        playBgm();
                    }

                    @Override
                    public void drawFailed(String s) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(ChartletVideoEditorActivity.this, s, Toast.LENGTH_SHORT).show();
                        // On a download failure the original-sound entry is selected and prepared
                        // instead of the random track.
                        mVideoManager.selectOriginalMusic();
                        updateMusic(mVideoManager.getSelectedMusic());
                    }
                });
            }

            @Override
            protected void onFailed(ResponseError responseError) {
                mLoadingDialog.dismiss();
                Toast.makeText(ChartletVideoEditorActivity.this, "资源请求失败", Toast.LENGTH_SHORT).show();
                // A list failure still yields an empty item list plus the empty entry, so the
                // music dialog and save() have a selection to work with.
                MusicListBean musicListBean = new MusicListBean();
                musicListBean.items = new ArrayList<>();
                mVideoManager.setMusicListBean(musicListBean);
                //添加一个空的音乐
                mVideoManager.addEmptyMusic(mRecordBean.path);
                mVideoManager.selectOriginalMusic();
                updateMusic(mVideoManager.getSelectedMusic());
            }
        });
    }

    /**
     * Reset is required before setDataSource on a player that already had a source; the subsequent
     * async prepare leads to bgmReady and, if the video is ready, to a synchronized restart.
     */
    private void playBgm() {
        try {
            // An IOException from setDataSource is only printed, leaving the previous readiness
            // flags unchanged and no new prepare issued.
            mBgmPlayer.reset();
            mBgmPlayer.setDataSource(mVideoManager.getSelectedMusic().localUrl);
            mBgmPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces the full ratio and matrix setup for whatever template the manager already holds;
     * updateTemplate returns early if none is selected yet.
     */
    private void initTemplate() {
        updateTemplate(mVideoManager.getSelectedTemplate(), true);
    }


    private void initView() {
        findViewById(R.id.back_llyt).setOnClickListener(this);
        findViewById(R.id.share_tv).setOnClickListener(this);
        findViewById(R.id.template_llyt).setOnClickListener(this);
        mMusicLlyt = findViewById(R.id.music_llyt);
        mMusicLlyt.setOnClickListener(this);
        mEditorView = findViewById(R.id.editor_view);
        mTemplateSelectedIv = findViewById(R.id.template_selected_iv);
        mEditorPhotoView = findViewById(R.id.editor_photo_view);
        mEditorLlyt = findViewById(R.id.editor_llyt);

    }

    /**
     * Both dialogs are built once per activity; their lists are refreshed from the manager in
     * onClick just before each show.
     */
    private void initDialog() {
        //初始化选择模板弹框
        mTemplateDialog = new TemplateDialog(this);
        // Picking a template applies it without forcing, so the ratio and matrix are rebuilt only
        // when its width or height differ from the current one.
        mTemplateDialog.setItemClickListener(new TemplateDialog.OnItemClickListener() {
            @Override
            public void onClick(int position, PicBean picBean) {
                updateTemplate(picBean, false);
                Map<String, String> propeties = new HashMap<>();
                propeties.put("id", picBean.shortVideoConfigPicId + "");
                BuryUtils.bury(ChartletVideoEditorActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_CHANGE_TEMPLATE_CLICK", propeties);
            }

            @Override
            public void onRetry() {
                requestTemplateData();
                mTemplateDialog.dismiss();
            }
        });

        mMusicDialog = new MusicDialog(this);
        // The left action selects a track, the right action previews it inside the dialog.
        mMusicDialog.setItemClickListener(new MusicDialog.OnItemClickListener() {
            @Override
            public void onLeftClick(int position, MusicBean bean) {
                // Tracks without a downloaded local file cannot be selected; the click is ignored.
                if (bean.localUrl == null) {
                    return;
                }
                updateMusic(bean);
                // An id of -1 marks the entry meaning no background music, which gets a different
                // toast.
                if (bean.shortVideoConfigMusicId == -1) {
                    Toast.makeText(ChartletVideoEditorActivity.this, "背景音乐已删除", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChartletVideoEditorActivity.this, "音乐切换成功", Toast.LENGTH_SHORT).show();
                }

                Map<String, String> propeties = new HashMap<>();
                propeties.put("id", bean.shortVideoConfigMusicId + "");
                BuryUtils.bury(ChartletVideoEditorActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_CHOOSE_MUSIC_C", propeties);

            }

            // Pauses the preview directly without setting isPause; the dismiss listener below
            // resumes it.
            @Override
            public void onRightClick(int position, MusicBean bean) {
                //试听时暂停当前播放
                if (bgmReady && videoReady && mVideoPlayer != null) {
                    mVideoPlayer.pause();
                }
                if (bgmReady && videoReady && mBgmPlayer != null) {
                    mBgmPlayer.pause();
                }
                BuryUtils.bury(ChartletVideoEditorActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_CHOOSE_MUSIC_PLAY");
            }

            @Override
            public void onRetry() {
                initMusic();
                mMusicDialog.dismiss();
            }
        });
        // Closing the dialog stops its own preview player and resumes the editor preview, covering
        // the pause done by onRightClick.
        mMusicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mMusicDialog.stopPlayer();
                resumeAll();
            }
        });
    }

    /**
     * Selection is stored before playBgm so the new track's localUrl is the one loaded.
     */
    private void updateMusic(MusicBean bean) {
        mVideoManager.setSelectedMusic(bean);
        playBgm();
    }

    /**
     * Used by the template dialog's retry; on success parseTemplate takes over and dismisses the
     * loading dialog when the template file is ready.
     */
    private void requestTemplateData() {
        mLoadingDialog = new ChartletVideoLoadingDialog(ChartletVideoEditorActivity.this);
        mLoadingDialog.show();
        ChartletVideoNetHelper.getInstance().getPicList(new StandSCallback<PicListBean>() {
            @Override
            protected void onSuccess(PicListBean picListBean) {
                parseTemplate(picListBean);
            }

            @Override
            protected void onFailed(ResponseError responseError) {
                mLoadingDialog.dismiss();
                Toast.makeText(ChartletVideoEditorActivity.this, "模板资源请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Order matters: the list must be set before the empty template is added and the first entry
     * selected, because generateTemplateFile works on that selection.
     */
    private void parseTemplate(PicListBean picListBean) {
        //设置模板
        mVideoManager.setPicListBean(picListBean);
        //添加一张空模板
        mVideoManager.addEmptyTemplate();
        //选择第一张模板
        mVideoManager.selectFirstTemplate();
        //下载模板文件
        mVideoManager.generateTemplateFile(this, new TangramResultCallback<PicBean>() {
            @Override
            public void drawSucceed(PicBean picBean) {
                updateTemplate(picBean, true);
                mLoadingDialog.dismiss();
            }

            @Override
            public void drawFailed(String s) {
                mLoadingDialog.dismiss();
                Toast.makeText(ChartletVideoEditorActivity.this, "模板加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows the template image, rebuilds aspect ratios and preview matrices when needed, and
     * finally stores the template as selected.
     */
    private void updateTemplate(PicBean position, boolean isForceUpdate) {
        if (position == null) {
            return;
        }
        //加载图片
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(position.localFile).apply(requestOptions).into(mTemplateSelectedIv);
        //帧图片处理
        PicBean selectedTemplate = mVideoManager.getSelectedTemplate();
        // The comparison uses the previously selected template, which is why setSelectedTemplate
        // runs only at the end; a 9x16 template replacing another 9x16 one only swaps the image.
        if (isForceUpdate || selectedTemplate == null || selectedTemplate.width != position.width || selectedTemplate.height != position.height) {
            int ratio_width = position.width;
            int ratio_height = position.height;
            // The empty template (id -1) has no usable size, so a 9:16 ratio is used instead.
            if (position.shortVideoConfigPicId == -1) {
                //空模板逻辑
                ratio_width = 9;
                ratio_height = 16;
            }
            mTemplateSelectedIv.setAspectRatio(ratio_width, ratio_height);
            mEditorLlyt.setAspectRatio(ratio_width, ratio_height);
            // Photos with a real template get a fill-and-center matrix; with the empty template
            // the image is simply fitted inside the view.
            if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_PHOTO) {
                mEditorPhotoView.setAspectRatio(ratio_width, ratio_height);
                if (position.shortVideoConfigPicId == -1) {
                    mEditorPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mEditorPhotoView.setImageMatrix(new Matrix());
                } else {
                    configureBitmap(ratio_width, ratio_height);
                }

            } else if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_VIDEO) {
                // Recorded videos size the TextureView from their recorded width and height,
                // except portrait recordings under a landscape template, which take the template
                // ratio.
                if (mRecordBean.isRecorded) {

                    // For a landscape recording both branches give the recording's own ratio
                    // whatever the template shape.
                    if (mRecordBean.width > mRecordBean.height) {
                        if (ratio_width > ratio_height) {
                            mEditorView.setAspectRatio(mRecordBean.width, mRecordBean.height);
                        } else {
                            mEditorView.setAspectRatio(mRecordBean.width, mRecordBean.height);
                        }
                    } else {
                        if (ratio_width > ratio_height) {
                            mEditorView.setAspectRatio(ratio_width, ratio_height);
                        } else {
                            mEditorView.setAspectRatio(mRecordBean.width, mRecordBean.height);
                        }
                    }

                } else {
                    mEditorView.setAspectRatio(ratio_width, ratio_height);
                }
                // The transform must be computed after layout applies the new aspect ratio, so
                // configureVideo defers to the next global layout.
                configureVideo(ratio_width, ratio_height);
            }
        }
        // Saved last so the next call can compare sizes against this template.
        mVideoManager.setSelectedTemplate(position);
    }

    /**
     * Builds the TextureView transform once the view is measured, showing the video at its true
     * aspect scaled to fill the view's width (portrait) or height (landscape) and centered.
     */
    private void configureVideo(final int outputWidth, final int outputHeight) {
        mEditorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-shot: removed immediately so later layouts do not reapply the transform.
                mEditorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Matrix matrix = new Matrix();
                //参与矩阵运算的参数
                int inputWidth = ChartletVideoEditorActivity.this.inputWidth;
                int inputHeight = ChartletVideoEditorActivity.this.inputHeight;
                int vw = mEditorView.getMeasuredWidth();
                int vh = mEditorView.getMeasuredHeight();
                //计算缩放比例
                float scale;
                // For a 1080x608 view and a 720x1280 source under a landscape template, scale =
                // 608/1280 = 0.475, fitting the height; a portrait template fills the width
                // instead.
                if (outputWidth > outputHeight) {
                    //横屏
                    scale = vh / (float) inputHeight;
                    // A landscape recording under a landscape template fills the width rather than
                    // the height.
                    if (mRecordBean.isRecorded && mRecordBean.width > mRecordBean.height) {
                        //横屏录制，横屏导出
                        scale = vw / (float) inputWidth;
                    }
                } else {
                    //竖屏
                    scale = vw / (float) inputWidth;
                }


                //控件矩形
                RectF viewRect = new RectF(0, 0, vw, vh);
                //视频的矩形
                RectF videoRect = new RectF(0, 0, ChartletVideoEditorActivity.this.inputWidth, ChartletVideoEditorActivity.this.inputHeight);
                //视频矩形居中与控件的矩形
                float viewRectCenterX = viewRect.centerX();
                float viewRectCenterY = viewRect.centerY();
                float videoRectCenterX = videoRect.centerX();
                float videoRectCenterY = videoRect.centerY();
                float dx = viewRectCenterX - videoRectCenterX;
                float dy = viewRectCenterY - videoRectCenterY;
                videoRect.offset(dx, dy);
                //矩阵变化
                matrix.setRectToRect(viewRect, videoRect, Matrix.ScaleToFit.FILL);


                // A negative x scale about the center mirrors the image horizontally while keeping
                // the same size.
                if (mRecordBean.isMirror) {
                    matrix.postScale(-scale, scale, viewRectCenterX, viewRectCenterY);
                } else {
                    matrix.postScale(scale, scale, viewRectCenterX, viewRectCenterY);
                }
                mEditorView.setTransform(matrix);
            }
        });

    }

    /**
     * Sets an image matrix that fills the photo view's width (portrait template) or height
     * (landscape template) and centers the other axis; with no drawable an identity matrix is
     * used.
     */
    private void configureBitmap(final int outputWidth, final int outputHeight) {
        mEditorPhotoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-shot listener, so only the layout right after the ratio change sets the
                // matrix.
                mEditorPhotoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Matrix matrix = new Matrix();
                //没有图片时使用单位矩阵
                if (mEditorPhotoView.getDrawable() != null) {
                    //参与矩阵运算的参数
                    int inputWidth = mEditorPhotoView.getDrawable().getIntrinsicWidth();
                    int inputHeight = mEditorPhotoView.getDrawable().getIntrinsicHeight();
                    // Intrinsic size is the decoded bitmap's size, not the rotation-corrected
                    // inputWidth and inputHeight.
                    int vw = mEditorPhotoView.getMeasuredWidth();
                    int vh = mEditorPhotoView.getMeasuredHeight();
                    //计算缩放比例
                    float scale;
                    float dx = 0;
                    float dy = 0;
                    // For a 1080x608 view and a 1080x1920 image: scale = 608/1920 ≈ 0.317 and dx =
                    // (1080 − 342) × 0.5 = 369, centering the image horizontally.
                    if (outputWidth > outputHeight) {

                        //横屏
                        scale = vh / (float) inputHeight;
                        dx = (vw - scale * inputWidth) * 0.5f;
                    } else {
                        //竖屏
                        scale = vw / (float) inputWidth;
                        dy = (vh - scale * inputHeight) * 0.5f;
                    }


                    // Scale first, then translate in view pixels, so the offset is not itself
                    // scaled.
                    matrix.setScale(scale, scale);
                    matrix.postTranslate(dx, dy);
                }


                // MATRIX scale type is needed for setImageMatrix to take effect.
                mEditorPhotoView.setScaleType(ImageView.ScaleType.MATRIX);
                mEditorPhotoView.setImageMatrix(matrix);
            }
        });
    }

    /**
     * Routes the four toolbar actions; dialog contents are taken from the manager at click time so
     * they reflect the latest downloads.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.back_llyt) {
            finish();
        } else if (v.getId() == R.id.template_llyt) {
            mTemplateDialog.setData(mVideoManager.getTemplateList());
            mTemplateDialog.show();
            BuryUtils.bury(ChartletVideoEditorActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_CHANGE_TEMPLATE_C");
        } else if (v.getId() == R.id.share_tv) {
            // Both record types go through the same save(), which branches on type internally.
            if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_VIDEO) {
                save();
            } else if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_PHOTO) {
                save();
            }
            BuryUtils.bury(ChartletVideoEditorActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_SAVE_C");
        } else if (v.getId() == R.id.music_llyt) {
            mMusicDialog.setData(mVideoManager.getMusicList());
            mMusicDialog.show();
            BuryUtils.bury(ChartletVideoEditorActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_CHOOSE_MUSIC_ENTER_C");
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts one native render of the current template, source and music into a new cache file;
     * progress updates the loading dialog and the callbacks open the result or error dialog.
     */
    private void save() {

        final ChartletVideoLoadingDialog loadingDialog = new ChartletVideoLoadingDialog(this);
        loadingDialog.setLoadingText("正在保存本地0%");
        //保存
        PicBean selectedTemplate = mVideoManager.getSelectedTemplate();
        SCMediaVideoChartletTask task = new SCMediaVideoChartletTask();
        // The empty template (id -1) adds no sticker, so the source is rendered without an
        // overlay.
        if (selectedTemplate.shortVideoConfigPicId != -1) {
            task.chartletPath(selectedTemplate.localFile);
        }

        task.inputVideoPath(mRecordBean.path);
        // Video output is an .mp4 limited to 15 s, with mediaType 1 and mirroring taken from the
        // recording.
        if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_VIDEO) {
            mOutputVideoPath = generateFile(".mp4");
            task.outputVideoPath(mOutputVideoPath);

            // With no selection the bgm path is left unset; the "no music" entry still has a bean,
            // so its localUrl is passed.
            if (mVideoManager.getSelectedMusic() != null) {
                task.bgmPath(mVideoManager.getSelectedMusic().localUrl);
            }


            //短视频
            if (mRecordBean.isRecorded) {
                // Recorded clips are cropped to the recorded width and height.
                task.cropWidth(mRecordBean.width);
                task.cropHeight(mRecordBean.height);
            }
            task.videoDuration(15);
            task.mediaType(1);
            task.isMirror(mRecordBean.isMirror);
        } else if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_PHOTO) {
            //单图片
            mOutputVideoPath = generateFile(".png");
            task.outputVideoPath(mOutputVideoPath);
            // Photo output is a .png with mediaType 0 and no music, crop or mirror settings.
            task.mediaType(0);
        }


        // The callbacks touch dialogs directly, so they rely on the task invoking them where UI
        // work is allowed.
        task.setCallback(new SCVideoChartletCallback() {
            @Override
            public void onError(int i) {
                loadingDialog.dismiss();
                showErrorDialog();
            }

            @Override
            public void onCompletion(String s) {
                loadingDialog.dismiss();
                AlbumUtils.addToAlbum(ChartletVideoEditorActivity.this, s);
                showComplationDialog(s);
            }

            @Override
            public void onProgress(int i) {
                loadingDialog.setLoadingText("正在保存本地" + i + "%");
            }
        });
        // The dialog is shown after start, so an immediate callback could dismiss it before it
        // appears.
        task.start();
        loadingDialog.show();
    }

    /**
     * Text depends on record type; the left button leaves the editor, the right one opens WeChat
     * through WeChatUtils and keeps the editor open.
     */
    private void showComplationDialog(String s) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_VIDEO) {
            confirmDialog.setConfirmTitle("已保存至相册");
            confirmDialog.setMessage("由于微信分享限制，请到微信上传视频来分享");
        } else if (mRecordBean.type == ChartletVideoRecorderActivity.RECORD_TYPE_PHOTO) {
            confirmDialog.setConfirmTitle("照片已保存至相册");
        }
        confirmDialog.setLeftButton("返回首页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                BuryUtils.bury(ChartletVideoEditorActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_BACK_TO_MAIN_C");
                confirmDialog.dismiss();
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmDialog.setRightButton("继续去微信分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                BuryUtils.bury(ChartletVideoEditorActivity.this, "APP_MKT_TOOL_SHORT_VIDEO_SHARE_C");
                confirmDialog.dismiss();
                WeChatUtils.openWeChat(ChartletVideoEditorActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmDialog.show();
    }

    /**
     * Retry reruns save(), which writes to a freshly named output file.
     */
    private void showErrorDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmTitle("保存失败");
        confirmDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                confirmDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmDialog.setRightButton("重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                confirmDialog.dismiss();
                save();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmDialog.show();
    }

    /**
     * 生成输出文件存储路径
     */
    public String generateFile(String suffix) {
        // Uses the external cache directory when available, else internal cache, under an
        // "scmedia" subfolder created on demand.
        String path = (this.getExternalCacheDir() == null ? this.getCacheDir() : this.getExternalCacheDir()).getAbsolutePath()
                + File.separator + "scmedia" + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File targetVideoFile = new File(dir, generateFileName(suffix));
        return targetVideoFile.getAbsolutePath();
    }

    /**
     * 根据后缀名命名
     */
    public String generateFileName(String suffix) {
        // Names are the current time down to milliseconds in "yyyyMMdd_HHmmssSSS" form plus the
        // suffix, so two saves within the same millisecond would share a name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);
        String fileName = format.format(date) + suffix;
        return fileName;
    }


    /**
     * Teardown order: stop the loop timer first so no tick uses a released player, then release
     * the dialog and both players, then remove the last output file from the cache.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mMusicDialog != null) {
            mMusicDialog.release();
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }

        if (mBgmPlayer != null) {
            mBgmPlayer.release();
            mBgmPlayer = null;
        }

        // Only the most recent output path is deleted.
        if (mOutputVideoPath != null) {
            File file = new File(mOutputVideoPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Touch, key and lifecycle overrides below only wrap the base behaviour with monitoring calls.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
