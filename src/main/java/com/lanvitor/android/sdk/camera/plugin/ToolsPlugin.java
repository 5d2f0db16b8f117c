/*
 * Defines a tool-bar button: subclasses supply its icon and its tap action, and the showing flag,
 * true by default, can be switched at runtime.
 */
package com.lanvitor.android.sdk.camera.plugin;

import com.lanvitor.android.sdk.camera.CameraContext;

/**
 * A button of the camera's tool bar (flash, album...).
 */
public abstract class ToolsPlugin {
    private boolean mShowing = true;

    public abstract int getIconRes();

    public abstract void clickTools(CameraContext cameraContext, CameraPlugin cameraPlugin);

    public boolean isShowing() {
        return mShowing;
    }

    public void setShowing(boolean showing) {
        mShowing = showing;
    }
}
