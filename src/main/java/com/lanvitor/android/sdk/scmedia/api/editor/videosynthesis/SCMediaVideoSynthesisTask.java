/*
 * Wraps one engine SCVideoSynthesisTask. Every setter forwards its value at once and returns this
 * for chaining. frame and animation convert the public builders first, and they reach the engine
 * task in the order they are added. start and cancel pass straight through.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.videosynthesis;

import com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisCallback;
import com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisTask;

/**
 * Chained set-up of one synthesis; start() hands it to the engine.
 */
public class SCMediaVideoSynthesisTask {
    /**
     * Created with the wrapper and never replaced, so every call on this object acts on the same
     * engine task.
     */
    private final SCVideoSynthesisTask mTask = new SCVideoSynthesisTask();

    public SCMediaVideoSynthesisTask setSavePath(String savePath) {
        mTask.setSavePath(savePath);
        return this;
    }

    public SCMediaVideoSynthesisTask setBgMusic(String bgMusic) {
        mTask.setBgMusic(bgMusic);
        return this;
    }

    public SCMediaVideoSynthesisTask setBgPicture(String bgPicture) {
        mTask.setBgPicture(bgPicture);
        return this;
    }

    public SCMediaVideoSynthesisTask setVideoWidth(int width) {
        mTask.setVideoWidth(width);
        return this;
    }

    public SCMediaVideoSynthesisTask setVideoHeight(int height) {
        mTask.setVideoHeight(height);
        return this;
    }

    /**
     * The Frame's fields are read at this call, so changing the Frame afterwards does not alter
     * what was added, and one Frame can be reused for the next picture.
     */
    public SCMediaVideoSynthesisTask frame(SCMediaVideoSynthesis.Frame frame) {
        mTask.frame(frame.build());
        return this;
    }

    /**
     * Converted here just as in frame(), so later setters on the Animation do not reach the
     * engine.
     */
    public SCMediaVideoSynthesisTask animation(SCMediaVideoSynthesis.Animation animation) {
        mTask.animation(animation.build());
        return this;
    }

    public SCMediaVideoSynthesisTask setCallback(SCVideoSynthesisCallback callback) {
        mTask.setCallback(callback);
        return this;
    }

    public void start() {
        mTask.start();
    }

    public void cancel() {
        mTask.cancel();
    }
}
