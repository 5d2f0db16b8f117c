/*
 * Implements the editor interface on top of the Aliyun short-video SDK. initWithMedias must run
 * first: it turns the clips and encode settings into a project file through the SDK importer,
 * creates the SDK editor from that file with this object as its callback, and sets up the paster
 * manager, and every other method dereferences that editor. Times are multiplied by 1000 going
 * into the SDK and divided by 1000 coming out. SDK playback callbacks arrive here and go on to the
 * registered PlayerCallback, while music and image effects are tracked by effect id and text
 * pasters in a list.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.aliyun;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterController;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.editor.OnPasterRestored;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;
import com.lanvitor.android.sdk.scmedia.api.R;
import com.lanvitor.android.sdk.scmedia.api.editor.IVideoEditor;
import com.lanvitor.android.sdk.scmedia.api.editor.aliyun.paster.PasterUITextImpl;
import com.lanvitor.android.sdk.scmedia.api.editor.aliyun.paster.widget.AliyunPasterWithTextView;
import com.lanvitor.android.sdk.scmedia.api.editor.listener.IComposeCallBack;
import com.lanvitor.android.sdk.scmedia.api.editor.listener.PlayerCallback;
import com.lanvitor.android.sdk.scmedia.api.editor.paster.PasterBase;
import com.lanvitor.android.sdk.scmedia.api.editor.paster.PasterText;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.MediaConfig;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCClip;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCImageClip;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCVideoClip;
import com.lanvitor.android.sdk.scmedia.api.effect.BaseEffect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阿里云实现接口定义的功能
 */
public class AliVideoEditor extends EditorCallBack implements IVideoEditor {
    /**
     * Null until initWithMedias succeeds; every playback, clip and effect method calls through it.
     */
    private AliyunIEditor mAliyunIEditor;
    /**
     * Target of the forwarded SDK playback callbacks; may be null, and each forwarder checks
     * before calling.
     */
    private PlayerCallback mPlayCallback;
    /**
     * Keeps the EffectBean handed to the SDK per effect id, so removeEffect can pass the same
     * object back and applyEffect can refuse a second apply of one id.
     */
    private Map<Integer, EffectBean> mMusicMap = new HashMap<>();
    /**
     * Same role as mMusicMap for static-image effects.
     */
    private Map<Integer, EffectPicture> mStaticImageMap = new HashMap<>();
    /**
     * Controllers created by addSubtitle; removeAllEffect removes and clears only these, leaving
     * music and images in place.
     */
    private List<AliyunPasterController> mPasters = new ArrayList<>();
    private AliyunPasterManager mPasterManager;


    /**
     * 初始化
     */
    @Override
    public int initWithMedias(List<SCCClip> clips, MediaConfig encodeOptions, SurfaceView surfaceView) {
        Context context = surfaceView.getContext();

        // The project file must exist first because the editor factory is given its file Uri.
        String projectJsonPath = getProjectJsonPath(context, encodeOptions, clips);

        // Passing this registers the overridden callbacks below, so onEnd, onError, onPlayProgress
        // and onDataReady arrive in this class.
        mAliyunIEditor = AliyunEditorFactory.creatAliyunEditor(Uri.fromFile(new File(projectJsonPath)), this);
        mPasterManager = mAliyunIEditor.createPasterManager();

        // The surface view must already have layout params; a null params object throws inside the
        // try and takes the same close-and-return -1 path as an invalid size.
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        try {
            mPasterManager.setDisplaySize(layoutParams.width, layoutParams.height);
        } catch (Exception e) {
            //surfaceView 尺寸无效时关闭页面
            ((Activity) surfaceView.getContext()).finish();
            return -1;
        }

        mPasterManager.setOnPasterRestoreListener(new OnPasterRestored() {
            @Override
            public void onPasterRestored(List<AliyunPasterController> list) {
            }
        });

        // The SDK init result is returned as this method's status.
        return mAliyunIEditor.init(surfaceView, context);
    }

    /**
     * 临时工程路径
     */
    private String getProjectJsonPath(Context context, MediaConfig encodeOptions, List<SCCClip> clips) {
        //初始化iimport  创建工程路径
        AliyunIImport importor = AliyunImportCreator.getImportInstance(context);
        // Only video and image clips are imported; other clip types are skipped, and the importer
        // is released once the project path is generated.
        importor.setVideoParam(DataTransHelper.parseMediaConfig(encodeOptions));
        int size = clips.size();
        for (int i = 0; i < size; i++) {
            SCCClip clip = clips.get(i);
            if (clip instanceof SCCVideoClip || clip instanceof SCCImageClip) {
                AliyunClip importClip = DataTransHelper.parseVideoClip(clip);
                importor.addMediaClip(importClip);
            }
        }

        String path = importor.generateProjectConfigure();
        importor.release();
        return path;
    }

    @Override
    public List<BaseEffect> getAllEffect() {
        return null;
    }


    @Override
    public int play() {
        // A paused editor is resumed at its position instead of starting play again.
        if (mAliyunIEditor.isPaused()) {
            return mAliyunIEditor.resume();
        }
        return mAliyunIEditor.play();
    }

    @Override
    public int seek(long time) {
        // The time is scaled by 1000 for the SDK, so seek(1500) passes 1500000.
        return mAliyunIEditor.seek(time * 1000);
    }

    @Override
    public int pause() {
        return mAliyunIEditor.pause();
    }

    @Override
    public int resume() {
        return mAliyunIEditor.resume();
    }

    @Override
    public boolean isPlaying() {
        return mAliyunIEditor.isPlaying();
    }

    @Override
    public int replay() {
        return mAliyunIEditor.replay();
    }

    @Override
    public int stop() {
        return mAliyunIEditor.stop();
    }

    @Override
    public long getDuration() {
        // The SDK value is divided by 1000 with integer truncation, as in the other time getters.
        return mAliyunIEditor.getDuration() / 1000;
    }

    @Override
    public long getCurrentTime() {
        return mAliyunIEditor.getCurrentPlayPosition() / 1000;
    }

    @Override
    public long getStreamDuration() {
        return mAliyunIEditor.getStreamDuration() / 1000;
    }

    @Override
    public long getCurrentStreamDuration() {
        return mAliyunIEditor.getCurrentStreamPosition() / 1000;
    }

    @Override
    public long getClipStartTimeAtIndex(int index) {
        return mAliyunIEditor.getClipStartTime(index) / 1000;
    }


    @Override
    public int compose(MediaConfig encodeOptions, String outputPath, final IComposeCallBack composeCallBack) {
        // Each SDK compose callback is forwarded only when a callback was supplied; the SDK's
        // immediate return code is returned.
        final AliyunVideoParam aliyunVideoParam = DataTransHelper.parseMediaConfig(encodeOptions);
        return mAliyunIEditor.compose(aliyunVideoParam, outputPath, new AliyunIComposeCallBack() {
            @Override
            public void onComposeError(int errorCode) {
                if (composeCallBack != null) {
                    composeCallBack.onComposeError(errorCode);
                }
            }

            @Override
            public void onComposeProgress(int progress) {
                if (composeCallBack != null) {
                    composeCallBack.onComposeProgress(progress);
                }
            }

            @Override
            public void onComposeCompleted() {
                if (composeCallBack != null) {
                    composeCallBack.onComposeCompleted();
                }
            }
        });
    }

    @Override
    public int cancelCompose() {
        return mAliyunIEditor.cancelCompose();
    }


    @Override
    public void addMediaClip(SCCClip clip) {
        // Unlike project setup, any clip type is converted and handed to the SDK here.
        AliyunClip aliyunClip = DataTransHelper.parseVideoClip(clip);
        mAliyunIEditor.getSourcePartManager().addMediaClip(aliyunClip);
    }

    @Override
    public void setMediaClips(List<SCCClip> items) {
        // Converts every clip and replaces the SDK's whole clip list in one call.
        List<AliyunClip> aliyunClips = new ArrayList<>();
        for (SCCClip clip:items) {
            aliyunClips.add(DataTransHelper.parseVideoClip(clip));
        }
        mAliyunIEditor.getSourcePartManager().updateAllClips(aliyunClips);
    }

    @Override
    public void addMediaClip(SCCClip clip, int index) {
        AliyunClip aliyunClip = DataTransHelper.parseVideoClip(clip);
        mAliyunIEditor.getSourcePartManager().addMediaClip(index, aliyunClip);
    }

    @Override
    public void updateMediaClip(SCCClip clip, int index) {
        AliyunClip aliyunClip = DataTransHelper.parseVideoClip(clip);
        mAliyunIEditor.getSourcePartManager().updateMediaClip(index, aliyunClip);
    }

    @Override
    public void deleteMediaClip(int index) {
        mAliyunIEditor.getSourcePartManager().deleteMediaClip(index);
    }

    @Override
    public SCCClip getMediaClipAtIndex(int index) {
        AliyunClip aliyunMediaClip = mAliyunIEditor.getSourcePartManager().getMediaPart(index);
        // The SDK clip is converted back to the interface's clip type.
        return DataTransHelper.parseAliVideoClip(aliyunMediaClip);
    }

    @Override
    public List<SCCClip> getAllMediaClip() {
        List<AliyunClip> clips = mAliyunIEditor.getSourcePartManager().getAllClips();
        List<SCCClip> mediaClips = new ArrayList<>();
        for (AliyunClip clip:clips) {
            mediaClips.add(DataTransHelper.parseAliVideoClip(clip));
        }
        return mediaClips;
    }


    @Override
    public int applyEffect(BaseEffect effect) {
        // A duplicate effect id returns -1 without touching the SDK; effect types other than music
        // and static image return 0 with no change.
        if (effect.getEffectType() == BaseEffect.EffectType.EFFECT_TYPE_MUSIC) {
            if (mMusicMap.containsKey(effect.getEffectId())) {
                return -1;
            }
            EffectBean musicBean = DataTransHelper.parseBaseEffect(effect);
            mMusicMap.put(effect.getEffectId(), musicBean);
            return mAliyunIEditor.applyMusic(musicBean);
        }

        if (effect.getEffectType() == BaseEffect.EffectType.EFFECT_TYPE_STATIC_IMAGE) {
            if (mStaticImageMap.containsKey(effect.getEffectId())) {
                return -1;
            }
            EffectPicture staticImage = DataTransHelper.parsePictureEffect(effect);
            mStaticImageMap.put(effect.getEffectId(), staticImage);
            return mAliyunIEditor.addImage(staticImage);
        }
        return 0;
    }

    @Override
    public int removeEffect(BaseEffect effect) {
        // The tracked object is removed from its map before being passed to the SDK; the image
        // branch ignores the SDK result and returns 0.
        if (effect.getEffectType() == BaseEffect.EffectType.EFFECT_TYPE_MUSIC) {
            EffectBean musicBean = mMusicMap.remove(effect.getEffectId());
            return mAliyunIEditor.removeMusic(musicBean);
        }

        if (effect.getEffectType() == BaseEffect.EffectType.EFFECT_TYPE_STATIC_IMAGE) {
            EffectPicture staticImage = mStaticImageMap.remove(effect.getEffectId());
            mAliyunIEditor.removeImage(staticImage);
        }
        return 0;
    }

    @Override
    public int removeAllEffect() {
        // Only text pasters are removed here; the music and image maps are left as they are.
        if (!mPasters.isEmpty()) {
            for (int index = 0; index < mPasters.size(); index++) {
                AliyunPasterController pasterController = mPasters.get(index);
                pasterController.removePaster();
            }
            mPasters.clear();
        }
        return 0;
    }

    @Override
    public void applyPaster(final FrameLayout parent, PasterBase pasterBase) {
        // Only text pasters are handled; other paster types are ignored.
        if (pasterBase instanceof PasterText) {
            addSubtitle(parent, (PasterText) pasterBase, false);
        }
    }
    private PasterUITextImpl addSubtitle(FrameLayout parent, PasterText pasterBase, boolean createPasterOnly) {

        Log.d("ContentValues", "add 文字");
        AliyunPasterController controller = null;

        // Falls back to the bundled font path when no font path is given or the file is missing.
        if (!TextUtils.isEmpty(pasterBase.fontPath) && new File(pasterBase.fontPath).exists()) {
            controller = mPasterManager.addSubtitle(null, pasterBase.fontPath);
        } else {
            controller = mPasterManager.addSubtitle(null, "system_font/font.ttf");
        }
        // Start and duration are scaled by 1000, and the L suffix keeps the product in long
        // arithmetic so large values do not overflow int.
        controller.setPasterDuration(pasterBase.duration*1000L);
        controller.setPasterStartTime(pasterBase.startTime*1000L);

        // The paster view is inflated and attached full-size to the parent, and its controller is
        // tracked before the UI wrapper is built around them.
        View pasterText = View.inflate(parent.getContext(), R.layout.scmedia_alivc_editor_view_paster_text, null);
        parent.addView(pasterText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPasters.add(controller);
        PasterUITextImpl textImpl = new PasterUITextImpl((AliyunPasterWithTextView) pasterText,
                controller, pasterBase, mAliyunIEditor, createPasterOnly);
        return textImpl;
    }

    @Override
    public void setPlayCallback(PlayerCallback cb) {
        this.mPlayCallback = cb;
    }

    @Override
    public void onDestroy() {
        mAliyunIEditor.onDestroy();
    }


    @Override
    public void onEnd(int nRet) {
        // Only a return value of 0 is reported as completion; other end codes are not forwarded.
        if(nRet == 0) {
            if (mPlayCallback != null) {
                mPlayCallback.onCompleted();
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        if(null != mPlayCallback) {
            mPlayCallback.onError(errorCode);
        }
    }

    @Override
    public void onPlayProgress(long currentTime, long curStreamId) {
        if (null != mPlayCallback) {
            // Both the play time and the stream value are divided by 1000 before forwarding.
            mPlayCallback.onProgress(currentTime / 1000, curStreamId / 1000);
        }
    }

    @Override
    public void onDataReady() {
        if(null != mPlayCallback) {
            mPlayCallback.onDataReady();
        }
    }
    //以下为自定义渲染接口
    @Override
    public int onTextureRender(int textureId, int streamIndex, int frameIndex) {
        // No extra texture work is done here: this hook returns 0 and the custom render hook hands
        // back the input texture unchanged.
        return 0;
    }

    @Override
    public int onCustomRender(int textureId, int width, int height) {
        return textureId;
    }
}
