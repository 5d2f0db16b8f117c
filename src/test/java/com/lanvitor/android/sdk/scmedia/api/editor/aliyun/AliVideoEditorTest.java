/*
 * Builds an AliVideoEditor on a SurfaceView from a Robolectric activity and checks its return
 * codes. Two image clips set the timeline, one music effect is accepted once, and a text paster
 * becomes a view inside the given FrameLayout.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.aliyun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.lanvitor.android.sdk.scmedia.api.editor.aliyun.paster.widget.AliyunPasterWithTextView;
import com.lanvitor.android.sdk.scmedia.api.editor.helper.VideoInfoHelper;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.MediaConfig;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCClip;
import com.lanvitor.android.sdk.scmedia.api.editor.paster.PasterText;
import com.lanvitor.android.sdk.scmedia.api.effect.EffectMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AliVideoEditorTest {

    @Test
    public void clipsMusicAndSubtitlesMakeOneEdit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout pasters = new FrameLayout(activity);
        SurfaceView surface = new SurfaceView(activity);
        // The surface is sized like the configured output, 540x960.
        surface.setLayoutParams(new FrameLayout.LayoutParams(540, 960));
        MediaConfig config = new MediaConfig();
        config.setOutputWidth(540);
        config.setOutputHeight(960);
        AliVideoEditor editor = new AliVideoEditor();

        // initWithMedias returns 0 on success. The clip durations are in milliseconds and add up
        // to the editor's duration: 3000 + 1500 = 4500.
        assertEquals(0, editor.initWithMedias(Arrays.<SCCClip>asList(VideoInfoHelper.createImageClip("a.png", 3000),
                VideoInfoHelper.createImageClip("b.png", 1500)), config, surface));
        assertEquals(4500, editor.getDuration());

        EffectMusic music = new EffectMusic();
        music.setId(3);
        music.setPath("song.mp3");
        // Applying the music returns 0; the next line applies the very same EffectMusic object
        // again.
        assertEquals(0, editor.applyEffect(music));
        assertEquals(-1, editor.applyEffect(music)); // the same music twice is refused

        PasterText subtitle = new PasterText();
        subtitle.text = "East Motors";
        subtitle.textSize = 30;
        subtitle.duration = 3000;
        // The paster's view is added to pasters. Idling first lets work posted to the main looper
        // finish, and child 0 must then be the subtitle view carrying its text.
        editor.applyPaster(pasters, subtitle);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("East Motors", ((AliyunPasterWithTextView) pasters.getChildAt(0)).getTextView().getText().toString());
    }
}
