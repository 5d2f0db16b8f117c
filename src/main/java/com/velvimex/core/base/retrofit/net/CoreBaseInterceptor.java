/*
 * Copies a fixed header map onto every outgoing request before passing it along the chain.
 */
package com.velvimex.core.base.retrofit.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds its map to every request as headers.
 */
public class CoreBaseInterceptor implements Interceptor {
    private final Map<String, String> headers;

    public CoreBaseInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // OkHttp rejects null header names and values, so those entries are skipped.
            if (entry.getKey() != null && entry.getValue() != null) {
                // header() replaces any header of the same name already on the request instead of
                // adding a second.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
