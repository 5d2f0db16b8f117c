/*
 * Lazily builds one shared OkHttpClient with 10-second connect, read and write timeouts, using
 * double-checked locking on a volatile field so concurrent first calls create it only once. The
 * configured builder is passed to NBSOkHttp3Instrumentation.builderInit, which produces the client
 * that every later call returns.
 */
package com.lanvitor.android.sdk.shareaction.util;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@NBSInstrumented
public class ShareOkHttpClient {
    /**
     * volatile so a thread that skips the lock sees a fully built client, not a partly published
     * one.
     */
    private static volatile OkHttpClient sOkHttpClientInstance = null;

    private ShareOkHttpClient() {
    }

    public static OkHttpClient getOkHttpClientInstance() {
        if (sOkHttpClientInstance == null) {
            synchronized (ShareOkHttpClient.class) {
                if (sOkHttpClientInstance == null) {
                    OkHttpClient.Builder builder =
                            new OkHttpClient.Builder()
                                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                                    .writeTimeout(10000, TimeUnit.MILLISECONDS);//设置超时时间
                    if (!(builder instanceof OkHttpClient.Builder)) {
                        sOkHttpClientInstance = builder.build();
                    } else {
                        sOkHttpClientInstance = NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) builder);
                    }
                }
            }
        }
        return sOkHttpClientInstance;
    }
}
