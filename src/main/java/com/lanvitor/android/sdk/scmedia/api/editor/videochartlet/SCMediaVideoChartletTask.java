/*
 * The setters only store values. generateCommand turns them into one ffmpeg command line for the
 * SCCmdTask base class to run, and the base class's callbacks are passed on to the
 * SCVideoChartletCallback. A cancel clears that callback, so any result that arrives after it is
 * dropped.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.videochartlet;

import com.lanvitor.android.sdk.scmedia.core.jni.SCCmdTask;
import com.lanvitor.android.sdk.scmedia.editor.videochartlet.SCVideoChartletCallback;

/**
 * Chartlet video task: crops the input around its centre, mirrors it, lays the chartlet picture
 * over it (stretched to the video) and sets the background music. Media type 1 writes a video,
 * 0 writes the first frame as a picture.
 */
public class SCMediaVideoChartletTask extends SCCmdTask {
    private String inputVideoPath;
    private String outputVideoPath;
    private String chartletPath;
    private String bgmPath;
    private int cropWidth;
    private int cropHeight;
    private int outputVideoWidth;
    private int outputVideoHeight;
    private boolean isMirror;
    private int videoDuration;
    private int mediaType;
    private SCVideoChartletCallback callback;

    public void inputVideoPath(String path) {
        inputVideoPath = path;
    }

    public void outputVideoPath(String path) {
        outputVideoPath = path;
    }

    public void chartletPath(String path) {
        chartletPath = path;
    }

    public void bgmPath(String path) {
        bgmPath = path;
    }

    public void cropWidth(int width) {
        cropWidth = width;
    }

    public void cropHeight(int height) {
        cropHeight = height;
    }

    public void outputVideoWidth(int width) {
        outputVideoWidth = width;
    }

    public void outputVideoHeight(int height) {
        outputVideoHeight = height;
    }

    public void isMirror(boolean mirror) {
        isMirror = mirror;
    }

    /**
     * Given in seconds. It limits the output through -t and is the base of progress, so 0 turns
     * both off.
     */
    public void videoDuration(int seconds) {
        videoDuration = seconds;
    }

    public void mediaType(int type) {
        mediaType = type;
    }

    public void setCallback(SCVideoChartletCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String generateCommand() {
        StringBuilder builder = new StringBuilder("ffmpeg -i " + inputVideoPath);
        // Inputs are numbered in the order they are added. With a chartlet and music for a video,
        // the chartlet is input 1 and the music input 2; without a chartlet, the music is input 1.
        int nextInput = 1;
        int chartletIndex = -1;
        if (chartletPath != null) {
            chartletIndex = nextInput++;
            builder.append(" -i " + chartletPath);
        }
        int bgmIndex = -1;
        // Music is added only when writing a video; a picture has no audio.
        if (bgmPath != null && mediaType == 1) {
            bgmIndex = nextInput++;
            builder.append(" -i " + bgmPath);
        }
        // The null filter starts the chain, so each optional step can be appended with a leading
        // comma.
        StringBuilder filter = new StringBuilder("[0:v]null");
        if (cropWidth > 0 && cropHeight > 0) {
            filter.append(",crop=" + cropWidth + ":" + cropHeight);
        }
        if (isMirror) {
            filter.append(",hflip");
        }
        if (outputVideoWidth > 0 && outputVideoHeight > 0) {
            filter.append(",scale=" + outputVideoWidth + ":" + outputVideoHeight);
        }
        if (chartletIndex != -1) {
            // scale2ref stretches the chartlet to the processed video's size; overlay then places
            // it at the top-left corner.
            filter.append("[base];[" + chartletIndex + ":v][base]scale2ref[chartlet][video];[video][chartlet]overlay=0:0");
        }
        filter.append("[result]");
        builder.append(" -filter_complex " + filter + " -map [result]");
        if (mediaType == 1) {
            // With music, -shortest ends the output at the shorter stream. Otherwise the input's
            // own audio is mapped, and the trailing ? lets an input with no audio pass.
            builder.append(bgmIndex != -1 ? " -map " + bgmIndex + ":a -shortest" : " -map 0:a?");
            if (videoDuration > 0) {
                builder.append(" -t " + videoDuration);
            }
            builder.append(" -vcodec libx264 -c:a aac");
        } else {
            builder.append(" -frames:v 1");
        }
        // -y overwrites an existing output file without asking.
        builder.append(" -y " + outputVideoPath);
        return builder.toString();
    }

    @Override
    protected void onCancel() {
        callback = null;
    }

    @Override
    protected void onError(int returnCode) {
        // Read once into a local, so a cancel that clears the field cannot make it null between
        // the check and the call.
        SCVideoChartletCallback callback = this.callback;
        if (callback != null) {
            callback.onError(returnCode);
        }
    }

    @Override
    protected void onProgress(int frameIndex) {
        SCVideoChartletCallback callback = this.callback;
        // 25 frames a second, as the synthesis task counts
        if (callback != null && videoDuration > 0) {
            // With videoDuration 10 the total is 250 frames: frame 125 reports 50, and frames past
            // 250 stay at 100.
            callback.onProgress(Math.min(100, frameIndex * 100 / (videoDuration * 25)));
        }
    }

    @Override
    protected void onCompletion() {
        SCVideoChartletCallback callback = this.callback;
        if (callback != null) {
            callback.onCompletion(outputVideoPath);
        }
    }
}
