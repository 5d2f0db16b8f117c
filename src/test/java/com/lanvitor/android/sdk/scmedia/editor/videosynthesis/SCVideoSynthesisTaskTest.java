/*
 * Checks the ffmpeg command that a video synthesis task builds from two still pictures joined by a
 * fade. Each picture is looped for its own time, and the transition adds a half-length input from
 * each side (a.jpg for 0.5 s fading out, b.jpg for 0.5 s fading in), which are overlaid into one
 * clip placed between the two frames.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.lanvitor.android.sdk.scmedia.core.SCMediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SCVideoSynthesisTaskTest {

    @Test
    public void commandLoopsEachPictureAndJoinsFramesAndTransitionInOrder() {
        SCVideoSynthesisTask task = new SCVideoSynthesisTask();
        task.setSavePath("out.mp4");
        task.setBgMusic("m.mp3");
        task.setVideoWidth(100);
        task.setVideoHeight(50);
        task.frame(new SCVideoSynthesisFrame("a.jpg", new Rect(0, 0, 100, 50), 1));
        task.animation(new SCVideoSynthesisAnimation(SCMediaType.VideoSynthesisAnimationType.FADE, 0.5f));
        task.frame(new SCVideoSynthesisFrame("b.jpg", new Rect(0, 0, 100, 50), 2));

        // The total length is 1 + 0.5 + 2 = 3.5 s, which gives -t 3.5. The music is the fifth
        // input, index 4, so it is mapped as 4:a.
        assertEquals("ffmpeg -loop 1 -t 1.0 -i a.jpg -loop 1 -t 0.5 -i a.jpg -loop 1 -t 0.5 -i b.jpg -loop 1 -t 2.0 -i b.jpg"
                + " -i m.mp3 -filter_complex [0:v]scale=w=100:h=50[0_final];"
                + "[1:v]scale=w=100:h=50[1_s];[2:v]scale=w=100:h=50[2_s];[1_s]fade=t=out:st=0:d=0.5[1_out];"
                + "[2_s]format=rgba,fade=t=in:st=0:d=0.5:alpha=1[2_in];[1_out][2_in]overlay[0_1];[3:v]scale=w=100:h=50[1_final];"
                + "[0_final][0_1][1_final]concat=n=3:v=1:a=0,format=yuv420p[result] -map [result] -map 4:a"
                + " -s 100x50 -vcodec libx264 -c:a libfdk_aac -t 3.5 -shortest -movflags faststart -y out.mp4",
                task.generateCommand());
    }
}
