/*
 * Lazily builds one shared OkHttp client and Retrofit instance for the splash backend, then
 * exposes an API proxy and a fire-and-forget push-count report. getApi calls getRetrofit, which
 * calls initClient before building Retrofit, so the client field is set by the time it is handed
 * to the builder. The base URL is read from the host interface only on first use. The header
 * interceptor reads app info and the account token on every request, so a changed token is picked
 * up without rebuilding the client.
 */
package com.lanvitor.android.sdk.splash.network;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.splash.SplashSDK;
import com.lanvitor.android.sdk.splash.api.PiebridgeApi;
import com.lanvitor.android.sdk.splash.interfaces.SplashHostInterface;
import com.lanvitor.android.sdk.splash.model.AddPushDataInfo;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.HttpLoggingInterceptor;
import retrofit2.ext.OrgJsonResponseBodyConverters;
import retrofit2.ext.StandardResponseConverters;
import retrofit2.ext.X509TrustManagerBuilder;
import retrofit2.ext.bean.StdResponse;

@NBSInstrumented
public class ServiceAccessor {
    /**
     * Created once by getApi, which guards it with a lock on PiebridgeApi.class rather than on
     * this class.
     */
    private static PiebridgeApi api;

    /**
     * Volatile so that the unsynchronized first check in getRetrofit sees a fully built instance.
     */
    private static volatile Retrofit retrofit;

    /**
     * Null until initClient runs on the first getRetrofit call.
     */
    protected static OkHttpClient NORMAL_CLIENT;

    /**
     * Handed to the logging interceptor's setSkippedHeaders; the list includes Authorization, TT
     * and _security_token, the three headers that carry the account token.
     */
    private static final String[] SKIPPED_HEADERS = new String[]{"Content-Type", "Host", "Connection", "Accept-Encoding", "Server", "Date",
            "X-Powered-By", "ETag", "Access-Control-Allow-Origin", "Access-Control-Allow-Headers", "Access-Control-Allow-Methods",
            "Transfer-Encoding", "Proxy-Connection", "Authorization", "TT", "_security_token"};

    /**
     * The base URL and client are fixed by the first call, and later changes to the splash config
     * do not affect this instance.
     */
    protected static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (ServiceAccessor.class) {
                if (retrofit == null) {
                    // Must run before the builder, because .client(NORMAL_CLIENT) reads the field
                    // this call sets.
                    initClient();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(SplashSDK.getSplashConfig().getSplashHostInterface().getPiebridgeHost())
                            .addConverterFactory(new StandardResponseConverters())
                            .addConverterFactory(new OrgJsonResponseBodyConverters())
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(NORMAL_CLIENT)
                            .build();
                }
            }
        }

        return retrofit;
    }

    private static void initClient() {
        final String appName = SplashSDK.getSplashConfig().getSplashHostInterface().getAppName();
        // Adds app identification and account token headers to every request
        Interceptor header = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Appending "" turns the version code into a string, so code 42 gives AppBuild
                // "42" and User-Agent "Android_42".
                String appBuild = Sdk.getHostInfo().getVersionCode() + "";
                Request request = chain.request();

                // Fetched per request, and the same value fills three headers in different
                // formats.
                String token = Sdk.getLazyPattern().getAccountInfo().getToken();
                request = request.newBuilder()
                        .header("AppName", appName)
                        .header("AppBuild", appBuild)
                        .header("User-Agent", "Android_" + appBuild)
                        .header("Authorization", "Token token=" + token)
                        .header("TT", token)
                        .header("_security_token", token)
                        .header("version", Sdk.getHostInfo().getVersionName())
                        .header("Lanvitor-Std-Response", "1")
                        .build();
                return chain.proceed(request);
            }
        };

        // The resulting trust manager feeds both the socket factory and the sslSocketFactory
        // call's second argument.
        X509TrustManagerBuilder sslBuilder = new X509TrustManagerBuilder();
        sslBuilder.trustWhatSystemTrust();
        X509TrustManager manager = sslBuilder.build();

        // Keeps up to 5 idle connections for 60 seconds; connects time out after 6 s and reads
        // after 30 s. Logging is added after the header interceptor, so it sees the added headers.
        // Logged bodies are capped at 1024 * 60 = 61440 bytes.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS))
                .connectTimeout(6000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .addInterceptor(header)
                .addInterceptor(new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BODY)
                        .setResponseBodyMaxLogBytes(1024 * 60)
                        .setSkippedHeaders(Arrays.asList(SKIPPED_HEADERS)))
                .sslSocketFactory(X509TrustManagerBuilder.createSSLSocketFactory(manager), manager)
                .hostnameVerifier(OkHostnameVerifier.INSTANCE);

        // The builder is always an OkHttpClient.Builder here, so the client comes from
        // NBSOkHttp3Instrumentation.builderInit.
        NORMAL_CLIENT = !(builder instanceof OkHttpClient.Builder)? builder.build(): NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) builder);
    }

    public static PiebridgeApi getApi() {
        if (api == null) {
            synchronized (PiebridgeApi.class) {
                if (api == null) {
                    api = getRetrofit().create(PiebridgeApi.class);
                }
            }
        }
        return api;
    }

    public static void AddPushDataCount(AddPushDataInfo info){
        SplashHostInterface splashHostInterface = SplashSDK.getSplashConfig().getSplashHostInterface();
        // The full URL is passed per call as host plus path. enqueue returns at once, and both
        // callbacks are empty, so the response and any failure are ignored.
        getApi().addPushDataCount(splashHostInterface.getPiebridgeHost() + "/ndfcCountPushDataController/addPushDataCount.json",info).enqueue(new Callback<StdResponse<Object>>() {
            @Override
            public void onResponse(Call<StdResponse<Object>> call, retrofit2.Response<StdResponse<Object>> response) {

            }

            @Override
            public void onFailure(Call<StdResponse<Object>> call, Throwable t) {

            }
        });
    }

}
