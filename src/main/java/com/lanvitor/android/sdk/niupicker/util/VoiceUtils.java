/*
 * Plays the system key-click sound effect on request.
 */
package com.lanvitor.android.sdk.niupicker.util;

import android.content.Context;
import android.media.AudioManager;

public final class VoiceUtils {
    private VoiceUtils() {
    }

    /** The click sound of a picked item, when the option turns it on. */
    public static void playVoice(Context context, boolean enable) {
        // When enable is false the call does nothing, so callers can pass the option straight in.
        if (enable) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}
