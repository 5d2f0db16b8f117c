package com.lanvitor.mars.router;

import android.content.Context;

import com.lanvitor.android.sdk.camera.CameraCoreConfig;

public class CameraRouter {

    /**
     * 新版拍照
     *
     * @param context
     * @param enable 1 turns the new camera UI on
     */
    public static void newui(Context context, int enable) {
        // Any value other than 1, including 0, turns the new UI off.
        CameraCoreConfig.setEnableNewUI(enable == 1);
    }
}
