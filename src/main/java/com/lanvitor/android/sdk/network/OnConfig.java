/*
 * Gives the host the OkHttpClient.Builder to add its own settings to.
 */
package com.lanvitor.android.sdk.network;

import okhttp3.OkHttpClient;

/**
 * Lets the host add its own settings (interceptors, headers...) to the shared OkHttp client.
 */
public interface OnConfig {
    void onOkHttpConfig(OkHttpClient.Builder builder);
}
