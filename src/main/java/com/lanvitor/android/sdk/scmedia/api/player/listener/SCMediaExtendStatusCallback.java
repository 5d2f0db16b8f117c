/*
 * Set through SCMediaVideoView.setStatusCallback. The view calls onPrepare before preparing,
 * onBegan once per video path ahead of the first onStart, and onError both for player errors and
 * for a failed setup.
 */
package com.lanvitor.android.sdk.scmedia.api.player.listener;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;

/**
 * Playback states of an SCMediaVideoView: preparing, prepared, began (first start), started,
 * paused, seeking, completed, failed.
 */
public interface SCMediaExtendStatusCallback {
    void onPrepare(SCMediaPlayer player);

    void onPrepared(SCMediaPlayer player);

    void onBegan(SCMediaPlayer player);

    void onStart(SCMediaPlayer player);

    void onPause(SCMediaPlayer player);

    void onSeek(SCMediaPlayer player);

    void onSeekComplete(SCMediaPlayer player);

    void onCompletion(SCMediaPlayer player);

    boolean onError(SCMediaPlayer player, int what, int extra);
}
