/*
 * Receives the player's info events from an SCMediaVideoView; its return value becomes the
 * MediaPlayer's own onInfo result.
 */
package com.lanvitor.android.sdk.scmedia.api.player.listener;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;

public interface SCMediaInfoCallback {
    boolean onInfo(SCMediaPlayer player, int what, int extra);
}
