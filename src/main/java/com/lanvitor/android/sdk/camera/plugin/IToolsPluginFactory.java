/*
 * Creates a new ToolsPlugin per call, so each screen gets its own showing state.
 */
package com.lanvitor.android.sdk.camera.plugin;

/**
 * Makes a new ToolsPlugin for each camera screen; registered in CameraPluginRegistry by id.
 */
public interface IToolsPluginFactory {
    ToolsPlugin newInstance();
}
