/*
 * Creates one CameraPlugin per call, given the screen's CameraContext for inflating views and
 * reaching the controller.
 */
package com.lanvitor.android.sdk.camera.plugin;

import com.lanvitor.android.sdk.camera.CameraContext;

/**
 * Makes a new CameraPlugin for each camera screen; registered in CameraPluginRegistry by id.
 */
public interface ICameraPluginFactory {
    CameraPlugin newInstance(CameraContext cameraContext);
}
