// Stand-in for the Aliyun short-video recorder's settings (the recorder SDK is not served).
package com.velvimex.socialdetection.checks.alivideo.bean;

import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

import java.io.Serializable;

public class AlivcRecordInputParam implements Serializable {
    private int resolutionMode;
    private int ratioMode;
    private int maxDuration;
    private int minDuration;
    private VideoQuality videoQuality;
    private int gop;
    private VideoCodecs videoCodec;

    public static class Builder {
        private final AlivcRecordInputParam param = new AlivcRecordInputParam();

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setRatioMode(int ratioMode) {
            param.ratioMode = ratioMode;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            param.maxDuration = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            param.minDuration = minDuration;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs videoCodec) {
            param.videoCodec = videoCodec;
            return this;
        }

        public AlivcRecordInputParam build() {
            return param;
        }
    }
}
