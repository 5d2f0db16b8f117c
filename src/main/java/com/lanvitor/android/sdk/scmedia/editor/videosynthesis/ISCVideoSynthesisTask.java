/*
 * Sets up a video synthesis job: the output path, background music and picture, and the frame
 * size. It then takes the frames and animations that make up the video, and the callback that
 * hears the outcome.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

public interface ISCVideoSynthesisTask {
    void setSavePath(String savePath);

    void setBgMusic(String bgMusic);

    void setBgPicture(String bgPicture);

    void setVideoWidth(int width);

    void setVideoHeight(int height);

    void frame(SCVideoSynthesisElement frame);

    void animation(SCVideoSynthesisElement animation);

    void setCallback(SCVideoSynthesisCallback callback);
}
