/*
 * Abstracts the video editing engine. A caller hands in clips, output settings and a preview
 * surface. It then drives playback, edits the clip list by index, and adds effects and pasters.
 * Finally it composes to a file, with progress reported through IComposeCallBack, and onDestroy
 * ends the editor's use.
 */
package com.lanvitor.android.sdk.scmedia.api.editor;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.lanvitor.android.sdk.scmedia.api.editor.listener.IComposeCallBack;
import com.lanvitor.android.sdk.scmedia.api.editor.listener.PlayerCallback;
import com.lanvitor.android.sdk.scmedia.api.editor.paster.PasterBase;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.MediaConfig;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCClip;
import com.lanvitor.android.sdk.scmedia.api.effect.BaseEffect;

import java.util.List;

/**
 * Edits clips into one video: preview playback on a surface, effects, pasters and composing to a
 * file. Times are in milliseconds.
 */
public interface IVideoEditor {
    /**
     * Takes the starting clips, the output settings and the surface that the preview draws on.
     */
    int initWithMedias(List<SCCClip> clips, MediaConfig encodeOptions, SurfaceView surfaceView);

    List<BaseEffect> getAllEffect();

    int play();

    int seek(long time);

    int pause();

    int resume();

    boolean isPlaying();

    int replay();

    int stop();

    long getDuration();

    long getCurrentTime();

    long getStreamDuration();

    long getCurrentStreamDuration();

    /**
     * Where the clip at index begins on the output timeline, in milliseconds.
     */
    long getClipStartTimeAtIndex(int index);

    int compose(MediaConfig encodeOptions, String outputPath, IComposeCallBack composeCallBack);

    int cancelCompose();

    void addMediaClip(SCCClip clip);

    void setMediaClips(List<SCCClip> items);

    void addMediaClip(SCCClip clip, int index);

    void updateMediaClip(SCCClip clip, int index);

    void deleteMediaClip(int index);

    SCCClip getMediaClipAtIndex(int index);

    List<SCCClip> getAllMediaClip();

    int applyEffect(BaseEffect effect);

    int removeEffect(BaseEffect effect);

    int removeAllEffect();

    void applyPaster(FrameLayout parent, PasterBase pasterBase);

    void setPlayCallback(PlayerCallback cb);

    void onDestroy();
}
