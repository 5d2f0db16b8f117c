/*
 * Output settings handed to the editor, which turns them into an AliyunVideoParam.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.struct;

/**
 * Output settings of an edit: size in pixels, frame rate and bit rate (kbps).
 */
public class MediaConfig {
    private int outputWidth;
    private int outputHeight;
    /**
     * Frame rate and bit rate keep these defaults, 25 and 2000, because only getters exist. Width
     * and height stay 0 until they are set.
     */
    private int frameRate = 25;
    private int bitrate = 2000;

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitrate() {
        return bitrate;
    }
}
