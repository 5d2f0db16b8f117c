/*
 * Base class of image and video clips; a clip uses its source from startTime to endTime.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.struct;

/**
 * One piece of an edit: a file and the part of it that is used, in milliseconds.
 */
public abstract class SCCClip {
    private String source;
    /**
     * Both times start at 0. A clip with start 1000 and end 4000 uses three seconds of its source.
     */
    private long startTime;
    private long endTime;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
