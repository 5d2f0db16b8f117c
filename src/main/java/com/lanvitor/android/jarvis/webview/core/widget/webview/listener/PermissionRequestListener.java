/*
 * Set on a JarvisWebview, it receives the ChromeClient's permission events; without one, media
 * requests are denied, location prompts are refused without retaining the choice, and cancel and
 * hide events are dropped.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

/**
 * Decides the page's requests for camera, microphone and location.
 */
public interface PermissionRequestListener {
    void onPermissionRequest(PermissionRequest request);

    void onPermissionRequestCanceled(PermissionRequest request);

    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

    void onGeolocationPermissionsHidePrompt();
}
