// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.svideo.sdk.external.struct.common;

/** A video or picture file and the part of it used, in milliseconds. */
public class AliyunClip {
    private final String source;
    private final long startTime;
    private final long endTime;
    private final boolean image;

    public AliyunClip(String source, long startTime, long endTime, boolean image) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
        this.image = image;
    }

    public String getSource() {
        return source;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isImage() {
        return image;
    }
}
