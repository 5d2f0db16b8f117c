// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.qupai.editor;

/** One subtitle on the edit: its font and when it shows (microseconds). */
public class AliyunPasterController {
    private final AliyunPasterManager mManager;
    private final String mFontPath;
    private long mStartTime;
    private long mDuration;

    AliyunPasterController(AliyunPasterManager manager, String fontPath) {
        mManager = manager;
        mFontPath = fontPath;
    }

    public String getFontPath() {
        return mFontPath;
    }

    public void setPasterStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setPasterDuration(long duration) {
        mDuration = duration;
    }

    public long getPasterStartTime() {
        return mStartTime;
    }

    public long getPasterDuration() {
        return mDuration;
    }

    public void removePaster() {
        mManager.remove(this);
    }
}
