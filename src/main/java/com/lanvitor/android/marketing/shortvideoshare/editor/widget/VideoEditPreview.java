/*
 * Hosts a video editor's preview surface and a paster layer, and sizes both to the output aspect
 * ratio of the template currently selected in the cache manager. setVideoInfo must run first: it
 * builds the output config, destroys any previous editor and creates a new one bound to the
 * surface. Every playback, subtitle, music and compose call then goes to that editor. The view is
 * the editor's player callback: it forwards each event to an optional outside callback, replays
 * when playback completes and starts playing when data is ready.
 */
package com.lanvitor.android.marketing.shortvideoshare.editor.widget;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.MusicBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateConfigurationBean;
import com.lanvitor.android.marketing.shortvideoshare.cache.ShortVideoCacheManager;
import com.lanvitor.android.marketing.shortvideoshare.editor.uitls.MediaUtils;
import com.lanvitor.android.sdk.scmedia.api.editor.IVideoEditor;
import com.lanvitor.android.sdk.scmedia.api.editor.aliyun.AliVideoEditor;
import com.lanvitor.android.sdk.scmedia.api.editor.listener.IComposeCallBack;
import com.lanvitor.android.sdk.scmedia.api.editor.listener.PlayerCallback;
import com.lanvitor.android.sdk.scmedia.api.editor.paster.PasterText;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.MediaConfig;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCClip;
import com.lanvitor.android.sdk.scmedia.api.effect.EffectMusic;

import java.util.List;

public class VideoEditPreview extends FrameLayout implements PlayerCallback {

    private SurfaceView mSurfaceView;
    private ImageView mImgPlay;
    /**
     * Layer that subtitle pasters are applied into; it is sized together with the surface.
     */
    public FrameLayout mPasterContainer;


    /**
     * Display size is captured once in init and used only to size the preview views.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private IVideoEditor mVideoEditor;
    private List<SCCClip> mClips;
    /**
     * Output size chosen in setVideoInfo, used for both preview sizing and compose.
     */
    private MediaConfig mMediaConfig;
    private PlayerCallback mPlayCallback;
    /**
     * The music effect currently applied, kept so the next addMusic can remove it; null when there
     * is none.
     */
    private EffectMusic mMusicEffect;

    public VideoEditPreview(Context context) {
        this(context, null);
    }

    public VideoEditPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoEditPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Point p = new Point();
        WindowManager manager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getSize(p);
        mScreenWidth = p.x;
        mScreenHeight = p.y;

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.sv_view_editor_preview, this);
        mSurfaceView = findViewById(R.id.play_view);
        mImgPlay = findViewById(R.id.iv_play_icon);
        mPasterContainer = findViewById(R.id.pasterView);
    }

    /**
     * Clears the editor's effects, then applies each paster into the paster layer in list order.
     */
    public void setSubtitle(List<PasterText> textList){
        mVideoEditor.removeAllEffect();
        for (int i =0;i<textList.size();i++){
            mVideoEditor.applyPaster(mPasterContainer,textList.get(i));
        }
    }

    public void setVideoInfo(List<SCCClip> clips) {
        mMediaConfig = new MediaConfig();
        mClips = clips;
        // The aspect ratio string maps to a fixed output size, e.g. "16:9" gives 960x540 and
        // "9:16" gives 540x960. Any other value throws before the old editor is touched.
        TemplateConfigurationBean configurationBean = ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean;
        if ("16:9".equals(configurationBean.aspectRatio)) {
            mMediaConfig.setOutputWidth(960);
            mMediaConfig.setOutputHeight(540);
        } else if ("4:3".equals(configurationBean.aspectRatio)) {
            mMediaConfig.setOutputWidth(720);
            mMediaConfig.setOutputHeight(540);
        } else if ("9:16".equals(configurationBean.aspectRatio)) {
            mMediaConfig.setOutputWidth(540);
            mMediaConfig.setOutputHeight(960);
        } else if ("3:4".equals(configurationBean.aspectRatio)) {
            mMediaConfig.setOutputWidth(540);
            mMediaConfig.setOutputHeight(720);
        } else {
            throw new IllegalArgumentException("参数不支持");
        }
        // The previous editor is destroyed before intiEditor overwrites the only reference to it.
        if (mVideoEditor != null) {
            mVideoEditor.onDestroy();
        }
        intiEditor();
    }

    private void intiEditor() {
        mVideoEditor = new AliVideoEditor();
        // The surface is sized from the config just built, before the editor is bound to it.
        initSurfaceView();
        mVideoEditor.initWithMedias(mClips, mMediaConfig, mSurfaceView);
        mVideoEditor.setPlayCallback(this);
    }

    public void playVideo() {
        if (!mVideoEditor.isPlaying()) {
            mVideoEditor.play();
        }
        // The play icon is hidden even when playback was already running.
        mImgPlay.setVisibility(GONE);
    }

    public void pauseVideo(){
        if (mVideoEditor.isPlaying()){
            mVideoEditor.pause();
        }
        mImgPlay.setVisibility(VISIBLE);
    }

    public void seek(long progress){
        mVideoEditor.seek(progress);
    }

    public long getDuration(){
        return mVideoEditor.getDuration();
    }

    public boolean isPlaying(){
        return mVideoEditor.isPlaying();
    }

    public void addMusic(MusicBean bean) {
        // An empty local path means no music: the current effect, if any, is removed and
        // forgotten.
        if (TextUtils.isEmpty(bean.localUrl)) {
            if (mMusicEffect != null) {
                mVideoEditor.removeEffect(mMusicEffect);
                mMusicEffect = null;
            }
        } else {
            // The old music effect is removed before the new one is applied, and the removal
            // result is only logged.
            if (mMusicEffect != null) {
                Log.e("removeEffect", "result = " + mVideoEditor.removeEffect(mMusicEffect));
            }
            EffectMusic effect = new EffectMusic();
            effect.setId(bean.shortVideoConfigMusicId);
            effect.setPath(bean.localUrl);
            effect.setWeight(100);
            // Music length comes from the file and falls back to 0 if it cannot be read; stream
            // length comes from the editor.
            effect.setDuration(MediaUtils.getMediaDuration(bean.localUrl));
            effect.setStreamDuration(mVideoEditor.getStreamDuration());
            mMusicEffect = effect;
            mVideoEditor.applyEffect(effect);
        }
    }

    public void setPlayCallback(PlayerCallback callback) {
        mPlayCallback = callback;
    }

    private void initSurfaceView() {
        if (mMediaConfig == null) {
            return;
        }
        LayoutParams params1 = (LayoutParams) mPasterContainer.getLayoutParams();
        LayoutParams params2 = (LayoutParams) mSurfaceView.getLayoutParams();
        int videoWidth = mMediaConfig.getOutputWidth();
        int videoHeight = mMediaConfig.getOutputHeight();
        // aspect is the long side over the short side, so it ignores orientation: 960x540 and
        // 540x960 both give about 1.78, while 720x540 gives about 1.33.
        float possibleWidth = videoWidth >= videoHeight ? videoWidth : videoHeight;
        float possibleHeight = videoWidth >= videoHeight ? videoHeight : videoWidth;
        float aspect = possibleWidth / possibleHeight;
        // Both views take the full screen width and a height scaled by the output ratio, e.g. on a
        // 1080-wide screen 960x540 gives round(607.5) = 608.
        params2.width = mScreenWidth;
        params2.height = Math.round(mScreenWidth * (float) videoHeight / videoWidth);
        params1.width = params2.width;
        params1.height = params2.height;
        // Top margin centres the preview vertically, e.g. a screen height of 2340 and a preview
        // height of 608 give (2340 - 608) / 2 = 866.
        int margin = (mScreenHeight - params2.height) / 2;
        // The margin is set for ratios under 1.5 and for landscape outputs; a portrait 9:16 output
        // keeps whatever margins the layout already had.
        if (aspect < 1.5) {
            params2.setMargins(0, margin, 0, 0);
            params1.setMargins(0, margin, 0, 0);
        } else if (videoWidth > videoHeight) {
            params2.setMargins(0, margin, 0, 0);
            params1.setMargins(0, margin, 0, 0);
        }
        mPasterContainer.setLayoutParams(params1);
        mSurfaceView.setLayoutParams(params2);
    }

    public void onPause() {
        pauseVideo();
    }

    public void onResume() {
        // Resuming always starts playback, whatever the state was before the pause.
        playVideo();
    }

    public void onDestroy() {
        // The null check lets this run before any editor has been created.
        if (mVideoEditor != null) {
            mVideoEditor.onDestroy();
        }
    }

    public void onStop(){

    }

    public void compose(String outputPath, IComposeCallBack callBack) {
        // Composes with the same config the preview uses, so the output size follows the
        // template's ratio.
        mVideoEditor.compose(mMediaConfig, outputPath, callBack);
    }

    public void cancelCompose() {
        mVideoEditor.cancelCompose();
    }

    @Override
    public void onCompleted() {
        // Replay is queued with post rather than run inside the editor's callback, and the outside
        // callback is notified without waiting for it.
        post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                mVideoEditor.replay();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        if (mPlayCallback != null) {
            mPlayCallback.onCompleted();
        }
    }

    @Override
    public void onProgress(long progress, long length) {
        if (mPlayCallback != null) {
            mPlayCallback.onProgress(progress, length);
        }
    }

    @Override
    public void onError(int what) {
        if (mPlayCallback != null) {
            mPlayCallback.onError(what);
        }
    }

    @Override
    public void onDataReady() {
        if (mPlayCallback != null) {
            mPlayCallback.onDataReady();
        }
        // Playback starts automatically once data is ready; it is posted to the view's thread
        // after the outside callback has been told.
        post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                playVideo();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

    }
}
