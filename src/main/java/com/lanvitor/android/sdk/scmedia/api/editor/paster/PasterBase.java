/*
 * Public fields; a paster spans from startTime to startTime plus duration.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.paster;

/**
 * Something laid over the video from startTime for duration (milliseconds).
 */
public class PasterBase {
    public long startTime;
    public long duration;
}
