// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.editor;

/** What the editor tells about playback (times in microseconds) and rendering. */
public abstract class EditorCallBack {
    public abstract void onEnd(int nRet);

    public abstract void onError(int errorCode);

    public abstract void onPlayProgress(long currentTime, long curStreamId);

    public abstract void onDataReady();

    public abstract int onTextureRender(int textureId, int streamIndex, int frameIndex);

    public abstract int onCustomRender(int textureId, int width, int height);
}
