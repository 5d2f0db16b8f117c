/*
 * Builds the ffmpeg pieces for a timed transition between two still pictures. getLoopString adds
 * both pictures as looped image inputs, and getFilterString emits a filter_complex fragment that
 * scales them, mixes them according to animationType and, when a background input is given,
 * overlays the mix onto it. The synthesis task fills in prev, next and both stream indices before
 * either method is called. The fragment's final label, prevFrameIndex_nextFrameIndex, is the one
 * the task feeds to concat.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

import com.lanvitor.android.sdk.scmedia.core.SCMediaType;

public class SCVideoSynthesisAnimation implements SCVideoSynthesisElement {
    public SCMediaType.VideoSynthesisAnimationType animationType;
    /**
     * Length in seconds, used both as the -t of each looped input and as the denominator of every
     * time-based expression below.
     */
    public float duration;
    /**
     * Frames on either side of the transition; both must be set before getLoopString or
     * getFilterString, since each reads their pictures, sizes and indices.
     */
    public SCVideoSynthesisFrame prev;
    public SCVideoSynthesisFrame next;
    /**
     * Input indices of this animation's own two looped copies of the pictures, separate from the
     * inputs the frames themselves use; they must match the order in which getLoopString's two
     * inputs appear on the command line.
     */
    public int prevStreamIndex;
    public int nextStreamIndex;

    public SCVideoSynthesisAnimation(SCMediaType.VideoSynthesisAnimationType type, float duration) {
        this.animationType = type;
        this.duration = duration;
    }

    public String getLoopString() {
        StringBuilder builder = new StringBuilder();
        // Each picture is repeated for exactly the transition length, prev first so it lands at
        // prevStreamIndex and next second so it lands at nextStreamIndex.
        builder.append(" -loop 1").append(" -t " + duration).append(" -i " + prev.picture);
        builder.append(" -loop 1").append(" -t " + duration).append(" -i " + next.picture);
        return builder.toString();
    }

    /**
     * bgPictureIndex is the background's input index, or -1 for none. With a background the mix is
     * placed at prev.x, prev.y on it; otherwise the fragment's output keeps the scaled size. Types
     * outside the five cases give an empty fragment.
     */
    public String getFilterString(int bgPictureIndex) {
        StringBuilder builder = new StringBuilder();
        switch (animationType) {
            case MOVE_IN: {
                double offset = 0.04;
                builder.append("[" + prevStreamIndex + ":v]").append("scale=w=" + prev.width + ":h=" + prev.height + "[" + prevStreamIndex + "_s];");
                builder.append("[" + nextStreamIndex + ":v]").append("scale=w=" + next.width + ":h=" + next.height + "[" + nextStreamIndex + "_s];");
                // Slides next over prev from the left with x = (0.04 + t/duration)*w - w; with w =
                // 1000 and duration 2, x is -960 at t=0, -460 at t=1 and 40 at t=2.
                builder.append("[" + prevStreamIndex + "_s][" + nextStreamIndex + "_s]").append("overlay=x='(" + offset + "+t/" + duration + ")*w-w'" + ":y=0");
                // The mixed result is labelled _temp only when it must still be placed on the
                // background; either way the fragment ends with the label the concat step expects.
                if (bgPictureIndex != -1) {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_temp];");
                    builder.append("[" + bgPictureIndex + ":v][" + prev.frameIndex + "_" + next.frameIndex + "_temp]").append("overlay=" + prev.x + ":" + prev.y);
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                } else {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                }
                break;
            }
            case MULTI: {
                //生成一段纯色视频
                builder.append("color=size=" + prev.width + "x" + prev.height + ":d=" + duration + "[" + prev.frameIndex + "_" + next.frameIndex + "_base];");
                //先把两张图片缩小
                builder.append("[" + prevStreamIndex + ":v]").append("scale=w=" + prev.width / 2 + ":h=" + prev.height / 2 + "[" + prevStreamIndex + "_s];");
                builder.append("[" + nextStreamIndex + ":v]").append("scale=w=" + next.width / 2 + ":h=" + next.height / 2 + "[" + nextStreamIndex + "_s];");
                builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_base][" + prevStreamIndex + "_s]").append("overlay").append("[" + prevStreamIndex + "_temp];");//在纯色视频上叠加第一个图片
                // Integer halves put next in the lower-right quadrant: with prev at 1080x720, next
                // (scaled to half its own size) is placed at 540,360, while prev sits at 0,0 by
                // the overlay default.
                builder.append("[" + prevStreamIndex + "_temp][" + nextStreamIndex + "_s]").append("overlay=x=" + prev.width / 2 + ":y=" + prev.height / 2);//在第一个图片的基础上叠加第二个图片
                if (bgPictureIndex != -1) {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_temp];");
                    builder.append("[" + bgPictureIndex + ":v][" + prev.frameIndex + "_" + next.frameIndex + "_temp]").append("overlay=" + prev.x + ":" + prev.y + "[" + prev.frameIndex + "_" + next.frameIndex + "];");
                } else {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                }
                break;
            }
            case FADE: {
                builder.append("[" + prevStreamIndex + ":v]").append("scale=w=" + prev.width + ":h=" + prev.height + "[" + prevStreamIndex + "_s];");
                builder.append("[" + nextStreamIndex + ":v]").append("scale=w=" + next.width + ":h=" + next.height + "[" + nextStreamIndex + "_s];");
                // prev fades to black from t=0 over the whole duration, while next gets an alpha
                // channel so its fade-in changes transparency rather than brightness, letting the
                // overlay reveal it over prev.
                builder.append("[" + prevStreamIndex + "_s]fade=t=out:st=0:d=" + duration + "[" + prevStreamIndex + "_out];");
                builder.append("[" + nextStreamIndex + "_s]format=rgba,fade=t=in:st=0:d=" + duration + ":alpha=1[" + nextStreamIndex + "_in];");
                builder.append("[" + prevStreamIndex + "_out][" + nextStreamIndex + "_in]");
                builder.append("overlay");
                if (bgPictureIndex != -1) {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_temp];");
                    builder.append("[" + bgPictureIndex + ":v][" + prev.frameIndex + "_" + next.frameIndex + "_temp]").append("overlay=" + prev.x + ":" + prev.y);
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                } else {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                }

                break;
            }
            case PULL_DOWN: {
                builder.append("[" + prevStreamIndex + ":v]").append("scale=w=" + prev.width + ":h=" + prev.height + "[" + prevStreamIndex + "_s];");
                builder.append("[" + nextStreamIndex + ":v]").append("scale=w=" + next.width + ":h=" + next.height + "[" + nextStreamIndex + "_s];");
                builder.append("[" + prevStreamIndex + "_s][" + nextStreamIndex + "_s]");
                // Rows with Y >= H*T/duration keep prev (A) and rows above take next (B), so next
                // is pulled down from the top; with H = 800 and duration 2, at T=1 rows 0 to 399
                // show next.
                builder.append("blend=all_expr='if(gte(Y-H*T/" + duration + ",0),A,B)'");
                if (bgPictureIndex != -1) {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_temp];");
                    builder.append("[" + bgPictureIndex + ":v][" + prev.frameIndex + "_" + next.frameIndex + "_temp]").append("overlay=" + prev.x + ":" + prev.y);
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                } else {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                }
                break;
            }
            case DISSOLVE: {
                builder.append("[" + prevStreamIndex + ":v]").append("scale=w=" + prev.width + ":h=" + prev.height + "[" + prevStreamIndex + "_s];");
                builder.append("[" + nextStreamIndex + ":v]").append("scale=w=" + next.width + ":h=" + next.height + "[" + nextStreamIndex + "_s];");
                builder.append("[" + prevStreamIndex + "_s][" + nextStreamIndex + "_s]");
                // Linear cross-fade in which next's weight is T/duration and prev's is the rest,
                // so at T = duration/2 each pixel is half of each picture.
                builder.append("blend=all_expr='B*T/" + duration + "+A*(1-T/" + duration + ")'");
                if (bgPictureIndex != -1) {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "_temp];");
                    builder.append("[" + bgPictureIndex + ":v][" + prev.frameIndex + "_" + next.frameIndex + "_temp]").append("overlay=" + prev.x + ":" + prev.y);
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                } else {
                    builder.append("[" + prev.frameIndex + "_" + next.frameIndex + "];");
                }
                break;
            }
            default:
                break;
        }
        return builder.toString();
    }
}
