// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.svideo.sdk.external.struct.common;

public class AliyunVideoParam {
    private final int outputWidth;
    private final int outputHeight;
    /**
     * Frame rate and bitrate are kept but have no getters in this stub, whereas the SDK's class
     * exposes them.
     */
    private final int frameRate;
    private final int bitrate;

    public AliyunVideoParam(int outputWidth, int outputHeight, int frameRate, int bitrate) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
