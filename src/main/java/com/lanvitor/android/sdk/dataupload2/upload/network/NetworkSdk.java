/*
 * Builds a Retrofit service against the upload host.
 */
package com.lanvitor.android.sdk.dataupload2.upload.network;

import com.lanvitor.android.sdk.dataupload2.base.Sdk;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the upload host of {@link Sdk}.
 */
public final class NetworkSdk {

    public static <T> T getService(Class<T> service) {
        // Sdk.init must have run, or getHostInfo is null here.
        String host = Sdk.getHostInfo().getUploadHost();
        return new Retrofit.Builder()
                .baseUrl(host.endsWith("/") ? host : host + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
