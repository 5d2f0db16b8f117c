/*
 * Builds clips that use a whole file: the start stays at 0 and only the end is set.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.helper;

import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCImageClip;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCVideoClip;
import com.lanvitor.android.sdk.scmedia.core.jni.SCCoreJNI;

public class VideoInfoHelper {
    /** The whole video at path, from 0 to its length. */
    public static SCCVideoClip createVideoClip(String path) {
        SCCVideoClip clip = new SCCVideoClip();
        clip.setSource(path);
        // The end is the duration that the native library reads from the file.
        clip.setEndTime(SCCoreJNI.getVideoInfo(path).duration);
        return clip;
    }

    /**
     * A picture has no length of its own, so the caller's duration becomes the end.
     */
    public static SCCImageClip createImageClip(String path, long duration) {
        SCCImageClip clip = new SCCImageClip();
        clip.setSource(path);
        clip.setEndTime(duration);
        return clip;
    }
}
