/*
 * Gives the media editor its engine calls. getVideoInfo fills an SCVideoInfo from the platform's
 * MediaMetadataRetriever and always releases the retriever. executeCommand answers every command
 * with ENGINE_MISSING.
 */
package com.lanvitor.android.sdk.scmedia.core.jni;

import android.media.MediaMetadataRetriever;

/**
 * Front of the native media engine (ffmpeg). The engine library is not part of this build: this
 * plain stand-in reads video facts with the platform's MediaMetadataRetriever, and answers every
 * command with ENGINE_MISSING instead of running it.
 */
public class SCCoreJNI {
    public static final int ENGINE_MISSING = -1;

    public interface CmdListener {
        void onProgress(int frameIndex);
    }

    /**
     * Returns ENGINE_MISSING whatever the command is and never calls the listener, so no progress
     * ever arrives.
     */
    public static int executeCommand(String command, CmdListener listener) {
        return ENGINE_MISSING;
    }

    public static SCVideoInfo getVideoInfo(String path) {
        SCVideoInfo info = new SCVideoInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any RuntimeException ends the reading early, such as an IllegalArgumentException from
        // setDataSource on a bad path or a NumberFormatException from parse. Fields already set
        // stay; the rest keep their defaults (0, and rotate "0").
        try {
            retriever.setDataSource(path);
            info.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String rotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotate != null) {
                info.rotate = rotate;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release has its own try so that a failure there cannot replace the info being
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static int parse(String value) {
        // A missing key gives 0, and "1920" gives 1920. Duration is in milliseconds, fits an int
        // and is widened to long on assignment.
        return value == null ? 0 : Integer.parseInt(value);
    }
}
