// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.qupai.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;

/** An edit made from a project file; times in microseconds. */
public interface AliyunIEditor {
    int init(SurfaceView surfaceView, Context context);

    AliyunPasterManager createPasterManager();

    AliyunISourcePartManager getSourcePartManager();

    int play();

    int pause();

    int resume();

    int replay();

    int stop();

    int seek(long time);

    boolean isPlaying();

    boolean isPaused();

    long getDuration();

    long getCurrentPlayPosition();

    long getStreamDuration();

    long getCurrentStreamPosition();

    long getClipStartTime(int index);

    int compose(AliyunVideoParam param, String outputPath, AliyunIComposeCallBack callBack);

    int cancelCompose();

    int applyMusic(EffectBean music);

    int removeMusic(EffectBean music);

    int addImage(EffectPicture picture);

    int removeImage(EffectPicture picture);

    void onDestroy();
}
