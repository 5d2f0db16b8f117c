/*
 * Posts one JSON body synchronously to the configured upload host, so callers must run it off the
 * main thread.
 */
package com.lanvitor.android.sdk.dataupload2.upload;

import com.lanvitor.android.sdk.dataupload2.base.Sdk;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts collected data as JSON to the upload host of {@link Sdk}.
 */
public final class UploadManager {

    /**
     * Set by Sdk.init; a null value is sent as "null".
     */
    public static String mPlatform;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client shared by all posts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Sends one body to host + path and waits for the answer.
     *
     * @throws IOException when the host cannot be reached or does not answer 2xx
     */
    public static void post(String path, String json) throws IOException {
        if (Sdk.getHostInfo() == null) {
            throw new IOException("upload host not set");
        }
        String host = Sdk.getHostInfo().getUploadHost();
        Request request = new Request.Builder()
                .url((host.endsWith("/") ? host.substring(0, host.length() - 1) : host) + path)
                .header("platform", String.valueOf(mPlatform))
                .post(RequestBody.create(JSON, json))
                .build();
        // The response is closed on every path, and a non-2xx code becomes an IOException.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: " + response.code());
            }
        }
    }
}
