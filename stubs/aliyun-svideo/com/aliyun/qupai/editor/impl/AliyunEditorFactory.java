// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunISourcePartManager;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AliyunEditorFactory {
    /** Returned by compose: there is no engine to write the video. */
    public static final int ENGINE_MISSING = -1;

    public static AliyunIEditor creatAliyunEditor(Uri projectUri, EditorCallBack callBack) {
        AliyunImportCreator.Project project;
        try (FileReader reader = new FileReader(projectUri.getPath())) {
            project = new Gson().fromJson(reader, AliyunImportCreator.Project.class);
        } catch (IOException e) {
            project = new AliyunImportCreator.Project();
        }
        return new Editor(project.clips, callBack);
    }

    private static class Editor implements AliyunIEditor, AliyunISourcePartManager {
        private final List<AliyunClip> mClips;
        private final EditorCallBack mCallBack;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final List<Object> mEffects = new ArrayList<>();
        private boolean mPlaying;
        private boolean mPaused;
        private long mPosition;
        private long mLastTick;

        /**
         * Advances the position by the wall time since the last tick, in microseconds, and renders
         * no frame, so onTextureRender and onCustomRender are never called as the SDK's engine
         * would call them. For example, ticks 100 ms apart add 100000 each; once the position
         * reaches getDuration(), playback stops and onEnd(0) fires.
         */
        private final Runnable mTick = new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                mPosition = Math.min(getDuration(), mPosition + (now - mLastTick) * 1000);
                mLastTick = now;
                mCallBack.onPlayProgress(mPosition, mPosition);
                if (mPosition >= getDuration()) {
                    mPlaying = false;
                    mCallBack.onEnd(0);
                } else {
                    mHandler.postDelayed(this, 100);
                }
            }
        };

        Editor(List<AliyunClip> clips, EditorCallBack callBack) {
            mClips = clips;
            mCallBack = callBack;
        }

        @Override
        public int init(SurfaceView surfaceView, Context context) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onDataReady();
                }
            });
            return 0;
        }

        @Override
        public AliyunPasterManager createPasterManager() {
            return new AliyunPasterManager();
        }

        @Override
        public AliyunISourcePartManager getSourcePartManager() {
            return this;
        }

        @Override
        public int play() {
            mPlaying = true;
            mPaused = false;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.removeCallbacks(mTick);
            mHandler.postDelayed(mTick, 100);
            return 0;
        }

        @Override
        public int pause() {
            mHandler.removeCallbacks(mTick);
            mPlaying = false;
            mPaused = true;
            return 0;
        }

        @Override
        public int resume() {
            return play();
        }

        @Override
        public int replay() {
            mPosition = 0;
            return play();
        }

        @Override
        public int stop() {
            mHandler.removeCallbacks(mTick);
            mPlaying = false;
            mPaused = false;
            mPosition = 0;
            return 0;
        }

        @Override
        public int seek(long time) {
            mPosition = Math.max(0, Math.min(time, getDuration()));
            return 0;
        }

        @Override
        public boolean isPlaying() {
            return mPlaying;
        }

        @Override
        public boolean isPaused() {
            return mPaused;
        }

        @Override
        public long getDuration() {
            return getClipStartTime(mClips.size());
        }

        @Override
        public long getCurrentPlayPosition() {
            return mPosition;
        }

        @Override
        public long getStreamDuration() {
            return getDuration();
        }

        @Override
        public long getCurrentStreamPosition() {
            return mPosition;
        }

        @Override
        public long getClipStartTime(int index) {
            long start = 0;
            for (int i = 0; i < index && i < mClips.size(); i++) {
                start += (mClips.get(i).getEndTime() - mClips.get(i).getStartTime()) * 1000;
            }
            return start;
        }

        @Override
        public int compose(AliyunVideoParam param, String outputPath, final AliyunIComposeCallBack callBack) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onComposeError(ENGINE_MISSING);
                }
            });
            return ENGINE_MISSING;
        }

        @Override
        public int cancelCompose() {
            return 0;
        }

        @Override
        public int applyMusic(EffectBean music) {
            mEffects.add(music);
            return 0;
        }

        @Override
        public int removeMusic(EffectBean music) {
            mEffects.remove(music);
            return 0;
        }

        @Override
        public int addImage(EffectPicture picture) {
            mEffects.add(picture);
            return 0;
        }

        @Override
        public int removeImage(EffectPicture picture) {
            mEffects.remove(picture);
            return 0;
        }

        @Override
        public void onDestroy() {
            stop();
        }

        @Override
        public void addMediaClip(AliyunClip clip) {
            mClips.add(clip);
        }

        @Override
        public void addMediaClip(int index, AliyunClip clip) {
            mClips.add(index, clip);
        }

        @Override
        public void updateMediaClip(int index, AliyunClip clip) {
            mClips.set(index, clip);
        }

        @Override
        public void updateAllClips(List<AliyunClip> clips) {
            mClips.clear();
            mClips.addAll(clips);
        }

        @Override
        public void deleteMediaClip(int index) {
            mClips.remove(index);
        }

        @Override
        public AliyunClip getMediaPart(int index) {
            return mClips.get(index);
        }

        @Override
        public List<AliyunClip> getAllClips() {
            return mClips;
        }
    }
}
