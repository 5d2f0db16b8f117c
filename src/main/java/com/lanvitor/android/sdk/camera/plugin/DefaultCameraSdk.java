/*
 * Gives the camera plugins static access to host values: the route scheme and app name from
 * Sdk.getHostInfo, the shared OkHttp client from NetworkSdk, and the recognition base URL.
 */
package com.lanvitor.android.sdk.camera.plugin;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import okhttp3.OkHttpClient;

/**
 * What the camera plugins take from the host: its route scheme and name (from Sdk), the shared
 * HTTP client, and the recognition server (host key "ocr" of SCConfig).
 */
public class DefaultCameraSdk {

    public static String getScheme() {
        return Sdk.getHostInfo().getScheme();
    }

    public static String getAppName() {
        return Sdk.getHostInfo().getAppName();
    }

    public static OkHttpClient getOkHttpClient() {
        return NetworkSdk.getOkHttpClient();
    }

    /**
     * Gives null when the host map has no "ocr" entry.
     */
    public static String getRecognizeBaseUrl() {
        return SCConfig.with().getHostMap().get("ocr");
    }
}
