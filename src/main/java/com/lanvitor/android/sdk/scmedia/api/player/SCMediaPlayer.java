/*
 * Thin handle on the MediaPlayer an SCMediaVideoView creates, passing volume and seek calls
 * straight through.
 */
package com.lanvitor.android.sdk.scmedia.api.player;

import android.media.MediaPlayer;

/**
 * The player behind an SCMediaVideoView, as its callbacks hand it out.
 */
public class SCMediaPlayer {
    private final MediaPlayer mPlayer;

    public SCMediaPlayer(MediaPlayer player) {
        mPlayer = player;
    }

    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    /**
     * Bypasses the view, so no onSeek is reported.
     */
    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }
}
