/*
 * Rewrites each request or response depending on connectivity at call time: offline it forces a
 * cache lookup, online it overwrites the response's caching headers.
 */
package com.velvimex.core.base.retrofit.net;

import android.content.Context;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offline, requests are answered from the cache; online, answers are cached with the given
 * Cache-Control value.
 */
public class CaheInterceptor implements Interceptor {
    private final Context context;
    private final String cacheControlValue;

    public CaheInterceptor(Context context, String cacheControlValue) {
        this.context = context;
        this.cacheControlValue = cacheControlValue;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(context)) {
            // FORCE_CACHE never goes to the network; if nothing is cached, OkHttp answers with a
            // 504 response.
            return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
        }
        Response response = chain.proceed(request);
        return response.newBuilder().removeHeader("Pragma").header("Cache-Control", cacheControlValue).build();
    }
}
