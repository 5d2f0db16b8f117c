/*
 * Creates one FloatWindow lazily on the application context, only while the plugin flag is set;
 * once created, it is returned even if the flag is later cleared.
 */
package com.lanvitor.android.sdk.naughty.widget.menu;

import android.content.Context;

/**
 * Holds the container's floating menu button. In plugin mode (opened from the plugin centre)
 * there is one for the app; otherwise none.
 */
public class FloatBuilder {
    private static final FloatBuilder INSTANCE = new FloatBuilder();
    private boolean mPlugin;
    private FloatWindow mFloatWindow;

    public static FloatBuilder getInstance() {
        return INSTANCE;
    }

    public void setPlugin(boolean plugin) {
        mPlugin = plugin;
    }

    public synchronized FloatWindow getFloatWindow(Context context) {
        if (mPlugin && mFloatWindow == null) {
            // The application context is used so the window does not hold on to the requesting
            // Activity.
            mFloatWindow = new FloatWindow(context.getApplicationContext());
        }
        return mFloatWindow;
    }
}
