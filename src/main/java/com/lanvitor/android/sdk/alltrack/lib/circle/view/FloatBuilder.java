/*
 * Lazily creates the single FloatWindow on the first call with a non-null context, bound to the
 * application context. synchronized makes sure concurrent first calls create only one. A null
 * context before that returns null.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.view;

import android.app.Application;
import android.content.Context;

/**
 * Holds the one float window of circle-select mode.
 */
public final class FloatBuilder {

    private static final FloatBuilder INSTANCE = new FloatBuilder();
    private FloatWindow mFloatWindow;

    public static FloatBuilder getInstance() {
        return INSTANCE;
    }

    public synchronized FloatWindow getFloatWindow(Context context) {
        if (mFloatWindow == null && context != null) {
            // Casts getApplicationContext() to Application, so it must return the app's
            // Application object.
            mFloatWindow = new FloatWindow((Application) context.getApplicationContext());
        }
        return mFloatWindow;
    }
}
