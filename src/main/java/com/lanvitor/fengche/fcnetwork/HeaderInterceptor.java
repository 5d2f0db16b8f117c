/*
 * Rewrites every outgoing request with headers from four sources in a fixed order: the static
 * defaults, the IHeaderExtra's fixed map, the token and the push id. Request.Builder.header
 * replaces any value already set under a name, so a later source overrides an earlier one, and all
 * of them override headers the request already carried.
 */
package com.lanvitor.fengche.fcnetwork;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the default headers, then the fixed extras, then token and push id on every request;
 * a later source wins over an earlier one of the same name.
 */
class HeaderInterceptor implements Interceptor {

    /**
     * Each getInstance call replaces this, so getToken reads from the most recently built
     * interceptor.
     */
    private static HeaderInterceptor INSTANCE;

    private final IHeaderExtra headerExtra;

    private HeaderInterceptor(IHeaderExtra headerExtra) {
        this.headerExtra = headerExtra;
    }

    static HeaderInterceptor getInstance(IHeaderExtra headerExtra) {
        INSTANCE = new HeaderInterceptor(headerExtra);
        return INSTANCE;
    }

    static String getToken() {
        // Before any getInstance call this returns an empty string rather than failing.
        return null == INSTANCE ? "" : INSTANCE.headerExtra.getDynamicToken();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        ArrayMap<String, String> defaults = FCDefaultHeaderMap.getDefaultInstance();
        for (String key : defaults.keySet()) {
            builder.header(key, FCNetUtil.parseDefaultHeaderValue(key, defaults));
        }
        ArrayMap<String, String> extras = headerExtra.getCompileHeaderExtra();
        for (String key : extras.keySet()) {
            builder.header(key, FCNetUtil.parseDefaultHeaderValue(key, extras));
        }
        // The token is read afresh for each request, so a new value applies to the next call; the
        // same value goes out under two header names.
        String token = headerExtra.getDynamicToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("TT", token);
            builder.header("_security_token", token);
        }
        String pushId = headerExtra.getDynamicJPushID();
        if (!TextUtils.isEmpty(pushId)) {
            builder.header("jPushId", pushId);
        }
        return chain.proceed(builder.build());
    }
}
