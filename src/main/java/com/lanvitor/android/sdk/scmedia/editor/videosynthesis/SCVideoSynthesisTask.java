/*
 * Builds a single ffmpeg command that turns an ordered list of still-picture frames and
 * transitions into one video, optionally over a background picture and with background music. It
 * also relays progress, errors and completion to a callback. The setters, frame and animation
 * collect settings and elements in call order. generateCommand then numbers the inputs, emits them
 * in that same order, chains every element's filter fragment into a concat, and sets the frame
 * estimate that onProgress divides by. Each callback is read through a local copy, so a concurrent
 * onCancel clearing the field cannot strike between the null check and the call.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

import com.lanvitor.android.sdk.scmedia.core.jni.SCCmdTask;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频合成任务
 */

public class SCVideoSynthesisTask extends SCCmdTask implements ISCVideoSynthesisTask {
    /**
     * Frames and animations in playback order; generateCommand links an animation to its
     * neighbours only when it sits between two frames.
     */
    private final List<SCVideoSynthesisElement> elements = new ArrayList<>();
    private String savePath;
    private String bgMusic;
    private String bgPicture;
    private int videoWidth;
    private int videoHeight;
    private SCVideoSynthesisCallback callback;
    /**
     * Estimated total output frames, set by generateCommand and used by onProgress as the 100
     * percent mark, so generateCommand must run before progress is reported.
     */
    private int videoFrameNumber;

    @Override
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public void setBgMusic(String bgMusic) {
        this.bgMusic = bgMusic;
    }

    @Override
    public void setBgPicture(String bgPicture) {
        this.bgPicture = bgPicture;
    }

    @Override
    public void setVideoWidth(int width) {
        this.videoWidth = width;
    }

    @Override
    public void setVideoHeight(int height) {
        this.videoHeight = height;
    }

    @Override
    public void frame(SCVideoSynthesisElement frame) {
        elements.add(frame);
    }

    @Override
    public void animation(SCVideoSynthesisElement animation) {
        elements.add(animation);
    }

    @Override
    protected String generateCommand() {
        float duration = 0;
        int streamIndex = 0;
        int frameIndex = 0;
        // First pass sums durations and hands out input indices in list order, which must match
        // the order of the -i arguments added by the next loop. Example: frame A (3 s), animation
        // (1 s), frame B (3 s) gives A stream 0 and frameIndex 0, the animation streams 1 and 2, B
        // stream 3 and frameIndex 1, and a total of 7 s.
        for (int i = 0; i < elements.size(); i++) {
            SCVideoSynthesisElement prevElement = null;
            SCVideoSynthesisElement nextElement = null;
            if (i > 0) {
                prevElement = elements.get(i - 1);
            }
            if (i < elements.size() - 1) {
                nextElement = elements.get(i + 1);
            }
            SCVideoSynthesisElement element = elements.get(i);
            if (element instanceof SCVideoSynthesisFrame) {//图片帧
                SCVideoSynthesisFrame frame = (SCVideoSynthesisFrame) element;
                duration += frame.duration;
                frame.streamIndex = streamIndex++;
                // frameIndex counts frames only, so it names filter labels while streamIndex names
                // inputs.
                frame.frameIndex = frameIndex++;
                if (nextElement instanceof SCVideoSynthesisAnimation) {
                    frame.animation = (SCVideoSynthesisAnimation) nextElement;
                }
            } else if (element instanceof SCVideoSynthesisAnimation) {//动画
                SCVideoSynthesisAnimation animation = (SCVideoSynthesisAnimation) element;
                duration += animation.duration;
                if (prevElement instanceof SCVideoSynthesisFrame && nextElement instanceof SCVideoSynthesisFrame) {
                    animation.prev = (SCVideoSynthesisFrame) prevElement;
                    // Animations take their own two inputs rather than reusing the frames' inputs,
                    // so each picture next to a transition is read twice.
                    animation.prevStreamIndex = streamIndex++;
                    animation.next = (SCVideoSynthesisFrame) nextElement;
                    animation.nextStreamIndex = streamIndex++;
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append("ffmpeg");
        for (SCVideoSynthesisElement element : elements) {
            if (element instanceof SCVideoSynthesisFrame) {
                SCVideoSynthesisFrame frame = (SCVideoSynthesisFrame) element;
                builder.append(frame.getLoopString());
            } else if (element instanceof SCVideoSynthesisAnimation) {
                SCVideoSynthesisAnimation animation = (SCVideoSynthesisAnimation) element;
                builder.append(animation.getLoopString());
            }
        }

        int bgPictureIndex = -1;
        if (bgPicture != null) {
            // Background picture and music take the next free indices after all element inputs; in
            // the example above they become 4 and 5.
            bgPictureIndex = streamIndex++;
            builder.append(" -i " + bgPicture);
        }

        int bgMusicIndex = -1;
        if (bgMusic != null) {
            bgMusicIndex = streamIndex++;
            builder.append(" -i " + bgMusic);
        }
        builder.append(" -filter_complex ");
        StringBuilder concatInputs = new StringBuilder();
        int videoLength = 0;
        // Each element contributes one concat segment, frames through frameIndex_final and
        // animations through prevFrame_nextFrame, so the example concat reads
        // [0_final][0_1][1_final] with n=3.
        for (SCVideoSynthesisElement element : elements) {
            if (element instanceof SCVideoSynthesisFrame) {
                SCVideoSynthesisFrame frame = (SCVideoSynthesisFrame) element;
                builder.append(frame.getFilterString(bgPictureIndex));
                concatInputs.append("[" + frame.frameIndex + "_final]");
                videoLength++;
            } else if (element instanceof SCVideoSynthesisAnimation) {
                SCVideoSynthesisAnimation animation = (SCVideoSynthesisAnimation) element;
                builder.append(animation.getFilterString(bgPictureIndex));
                concatInputs.append("[" + animation.prev.frameIndex + "_" + animation.next.frameIndex + "]");
                videoLength++;
            }
        }
        // concat joins video only (a=0), so audio comes solely from the mapped music input.
        builder.append(concatInputs.toString() + "concat=n=" + videoLength + ":v=1:a=0,format=yuv420p[result]");

        builder.append(" -map [result]");
        if (bgMusicIndex != -1) {
            builder.append(" -map " + bgMusicIndex + ":a");
        }
        // -t caps the output at the summed duration, and -shortest ends it with the shortest
        // mapped stream.
        builder.append(" -s " + videoWidth + "x" + videoHeight + " -vcodec libx264 " + "-c:a libfdk_aac -t " + duration + " -shortest");
        // savePath must be set before this runs; faststart moves the MP4 index to the front of the
        // file so playback can begin before the whole file is read.
        if (savePath.endsWith(".mp4")) {
            builder.append(" -movflags faststart");
        }
        builder.append(" -y " + savePath);
        // 按每秒 25 帧估算总帧数，用于计算进度
        videoFrameNumber = (int) (duration * 25);
        return builder.toString();
    }

    @Override
    public void setCallback(SCVideoSynthesisCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCancel() {
        // Dropping the callback silences any later error, progress or completion event.
        this.callback = null;
    }

    @Override
    protected void onError(int returnCode) {
        SCMediaLog.logd("scmedia-editor", "视频合成任务执行发生错误");
        SCVideoSynthesisCallback callback = this.callback;
        if (callback != null) {
            callback.onError(returnCode);
        }
    }

    @Override
    protected void onProgress(int frameIndex) {
        // Percentage of the estimated frame count, computed in double before truncation; frame 70
        // of the 175 frames estimated for 7 s gives 40.
        int progress = (int) (frameIndex / (double) videoFrameNumber * 100);
        SCVideoSynthesisCallback callback = this.callback;
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    protected void onCompletion() {
        SCMediaLog.logd("scmedia-editor", "视频合成任务执行完成");
        SCVideoSynthesisCallback callback = this.callback;
        if (callback != null) {
            callback.onCompletion(savePath);
        }
    }
}
