/*
 * Holds a single static flag shared across the process. It starts false and is read and written
 * only through these two accessors.
 */
package com.lanvitor.android.sdk.camera;

/**
 * Process-wide switches of the camera SDK; route marsCamera/newui sets the new-UI flag.
 */
public class CameraCoreConfig {

    private static boolean sEnableNewUI;

    public static void setEnableNewUI(boolean enable) {
        sEnableNewUI = enable;
    }

    public static boolean isEnableNewUI() {
        return sEnableNewUI;
    }
}
