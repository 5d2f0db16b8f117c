/*
 * Represents one still picture shown for a fixed time in a given rectangle, and produces its
 * ffmpeg input arguments and filter fragment. The synthesis task assigns streamIndex and
 * frameIndex before the fragment is built, and concat consumes the resulting frameIndex_final
 * label.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

import android.graphics.Rect;

public class SCVideoSynthesisFrame implements SCVideoSynthesisElement {
    public String picture;
    public int x;
    public int y;
    public int width;
    public int height;
    public float duration;
    public SCVideoSynthesisAnimation animation;
    public int streamIndex;
    public int frameIndex;

    /**
     * The Rect becomes a top-left position plus a size; for example left 10, top 20, right 110,
     * bottom 220 gives x 10, y 20, width 100, height 200.
     */
    public SCVideoSynthesisFrame(String picture, Rect frame, float duration) {
        this.picture = picture;
        this.x = frame.left;
        this.y = frame.top;
        this.width = frame.right - frame.left;
        this.height = frame.bottom - frame.top;
        this.duration = duration;
    }

    public String getLoopString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" -loop 1");
        builder.append(" -t " + duration);
        builder.append(" -i " + picture);
        return builder.toString();
    }

    public String getFilterString(int bgPictureIndex) {
        StringBuilder builder = new StringBuilder();
        // With a background, the scaled picture is placed at x,y on it; otherwise the output is
        // just the picture at width by height.
        if (bgPictureIndex != -1) {
            builder.append("[" + streamIndex + ":v]").append("scale=w=" + width + ":h=" + height + "[" + streamIndex + "_s];");
            builder.append("[" + bgPictureIndex + ":v][" + streamIndex + "_s]").append("overlay=" + x + ":" + y + "[" + frameIndex + "_final];");
        } else {
            builder.append("[" + streamIndex + ":v]").append("scale=w=" + width + ":h=" + height + "[" + frameIndex + "_final];");
        }
        return builder.toString();
    }
}
