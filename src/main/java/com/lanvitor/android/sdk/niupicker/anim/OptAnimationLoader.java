/*
 * Wraps AnimationUtils.loadAnimation so that an unusable animation resource yields null rather
 * than an exception.
 */
package com.lanvitor.android.sdk.niupicker.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** Loads an animation resource; null when there is none of that id. */
public final class OptAnimationLoader {
    private OptAnimationLoader() {
    }

    public static Animation loadAnimation(Context context, int id) {
        try {
            return AnimationUtils.loadAnimation(context, id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
