/*
 * Builds and hands out the app's shared HTTP stack: one OkHttpClient, Retrofit instances built on
 * it, and Retrofit service implementations kept in a global pool. getOkHttpClient registers a
 * factory in SERVICE_POOL on first need and reads the client back from the pool, so every
 * newRetrofit call shares that client. Registered OnConfig hooks get the OkHttp builder while the
 * client is being created, so they must be added before the first client or Retrofit is built.
 * Non-PROD builds also get body-level traffic logging and eager Retrofit validation.
 */
package com.lanvitor.android.sdk.network;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.android.utils.Instantiable;
import com.lanvitor.android.utils.TypeFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.HttpLoggingInterceptor;
import retrofit2.ext.OrgJsonResponseBodyConverters;
import retrofit2.ext.StandardResponseConverters;
import retrofit2.ext.X509TrustManagerBuilder;

public final class NetworkSdk {

    /**
     * Header names that the logging interceptor leaves out of its output, to cut routine transport
     * headers from the log.
     */
    private static final String[] SKIPPED_HEADERS = {
            "Host",
            "Connection",
            "Accept-Encoding",
            "Server",
            "Date",

            "X-Powered-By",
            "Proxy-Connection",
            "Access-Control-Allow-Origin",
            "Access-Control-Allow-Headers",
            "Access-Control-Allow-Methods",
            "Transfer-Encoding",
    };


    /**
     * Static hooks that are run only while the shared client is being created, in the order they
     * were added.
     */
    private static final List<OnConfig> sOnConfigList = new ArrayList<>();

    public static void addConfiguration(OnConfig onConfig) {
        sOnConfigList.add(onConfig);
    }

    public static void removeConfiguration(OnConfig onConfig) {
        sOnConfigList.remove(onConfig);
    }


    /**
     * Pool that holds both the OkHttpClient factory and every service factory, keyed by class.
     */
    public static final GlobalPool SERVICE_POOL = GlobalPool.group("network.services");

    /**
     * Convenience overload that builds a new Retrofit for the selector, with the default
     * converters and RxJava adapter, and registers the service against it.
     */
    public static void putServiceFactory(final Class<?> serviceClass, final BaseUrlSelector baseUrlSelector) {
        final Retrofit retrofit = newRetrofit(baseUrlSelector);
        putServiceFactory(serviceClass, retrofit);
    }

    /**
     * Registers a factory that produces the service by calling retrofit.create(serviceClass), so
     * the service always uses this Retrofit's base URL and client.
     */
    public static <T> void putServiceFactory(final Class<T> serviceClass, final Retrofit retrofit) {
        SERVICE_POOL.put(TypeFactory.get(serviceClass, new Instantiable<T>() {
            @Override
            public T newInstance() {
                return retrofit.create(serviceClass);
            }
        }));
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(final Class<T> serviceClass) {
        return SERVICE_POOL.get(serviceClass);
    }

    public static OkHttpClient getOkHttpClient() {
        OkHttpClient okHttpClient = SERVICE_POOL.get(OkHttpClient.class);
        if (okHttpClient == null) {
            SERVICE_POOL.put(new TypeFactory<OkHttpClient>() {
                @Override
                public OkHttpClient newInstance() {
                    // Runs when the pool first asks for an OkHttpClient: TLS, timeouts and pooling
                    // are set, then the hooks run, then optional logging is added.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    {
                        //只信任系统信任的证书
                        X509TrustManager trustManager = new X509TrustManagerBuilder().trustWhatSystemTrust().build();
                        SSLSocketFactory sslSocketFactory = X509TrustManagerBuilder.createSSLSocketFactory(trustManager);
                        builder.sslSocketFactory(sslSocketFactory, trustManager);
                    }
                    // Connect attempts give up after 5 s; each read or write may wait up to 15 s.
                    builder.connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS);
                    builder.connectionPool(new ConnectionPool(5, 1, TimeUnit.MINUTES));//Socket连接复用，最多保留五个空闲连接，空闲一分钟后回收
                    // The list is copied first, so a hook that adds or removes configurations does
                    // not break this loop.
                    for (OnConfig config : new ArrayList<>(sOnConfigList)) {
                        config.onOkHttpConfig(builder);
                    }
                    // Added as a network interceptor, so the log shows each request and response
                    // as they pass over the connection.
                    if (Sdk.getHostInfo().getBuildType() != BuildType.PROD) {
                        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor()
                                .setSkippedHeaders(Arrays.asList(SKIPPED_HEADERS))
                                .setLevel(HttpLoggingInterceptor.Level.BODY);
                        builder.addNetworkInterceptor(httpLoggingInterceptor);
                    }
                    if (!(builder instanceof OkHttpClient.Builder)) {
                        return builder.build();
                    }
                    return NBSOkHttp3Instrumentation.builderInit(builder);
                }
            });
            // The client is read back from the pool after registering the factory, so this method
            // returns whatever the pool produces for OkHttpClient.
            okHttpClient = SERVICE_POOL.get(OkHttpClient.class);
        }
        return okHttpClient;
    }


    /**
     * Wraps a fixed URL in a selector with a custom URL and builds a Retrofit with the default
     * factories.
     */
    public static Retrofit newRetrofit(String baseUrl) {
        BaseUrlSelector baseUrlSelector = new BaseUrlSelector.Builder()
                .setCustomUrl(baseUrl)
                .build();
        return newRetrofit(baseUrlSelector);
    }

    public static Retrofit newRetrofit(BaseUrlSelector baseUrlSelector) {
        // Retrofit tries converter factories in the order they are added and uses the first that
        // accepts the type, so the Gson factory goes last and only handles what the three others
        // decline.
        return newRetrofit(baseUrlSelector
                , new Converter.Factory[]{
                        new StandardResponseConverters(),
                        new OrgJsonResponseBodyConverters(),
                        new SimpleTypeRequestConverters(),
                        GsonConverterFactory.create()
                }, new CallAdapter.Factory[]{
                        RxJavaCallAdapterFactory.create()
                });

    }

    /**
     * A null array skips that group of factories. The base URL comes from select() once, at build
     * time, so a later change in the selector does not affect this Retrofit.
     */
    public static Retrofit newRetrofit(BaseUrlSelector baseUrlSelector
            , Converter.Factory[] converterFactories, CallAdapter.Factory[] callAdapterFactories) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrlSelector.select())
                .client(getOkHttpClient());
        if (converterFactories != null) {
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
        }
        if (callAdapterFactories != null) {
            for (CallAdapter.Factory factory : callAdapterFactories) {
                builder.addCallAdapterFactory(factory);
            }
        }
        // In non-PROD builds, Retrofit checks every method of a service interface as soon as
        // create() is called, so a bad declaration fails at once rather than on first use.
        builder.validateEagerly(Sdk.getHostInfo().getBuildType() != BuildType.PROD);
        return builder.build();
    }
}
