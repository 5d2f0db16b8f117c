/*
 * Builds the single OkHttpClient and the lazily created Retrofit service used for every wallet
 * server call. A static initializer sets up the client. The client has a header interceptor, a
 * logging network interceptor whose level depends on the build type, timeouts and TLS settings.
 * getWalletSpayService creates the service once, using a base URL chosen by BaseUrlSelector.
 * deleteServices drops that cached service so the next call rebuilds it with the current config.
 * The header interceptor reads the wallet type from MyWalletInfoModel, so the first request also
 * creates that model.
 */
package com.lanvitor.android.sdk.wallet.network;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.HttpLoggingInterceptor;
import retrofit2.ext.OrgJsonResponseBodyConverters;
import retrofit2.ext.StandardResponseConverters;
import retrofit2.ext.X509TrustManagerImpl;

@NBSInstrumented
public class ServiceAccessor {

    // Headers left out of the HTTP log
    private static final String[] SKIPPED_HEADERS = new String[]{"Host", "Connection", "Accept-Encoding",
            "Server", "Date", "X-Powered-By", "Proxy-Connection", "Access-Control-Allow-Origin", "Access-Control-Allow-Headers",
            "Access-Control-Allow-Methods", "Transfer-Encoding", "Authorization", "Lanvitor-Security-Token"};

    private static final OkHttpClient NORMAL_CLIENT;

    static {

        // Runs for each request and reads the host info, token, wallet type and pay alias at that
        // moment. A changed token therefore applies without rebuilding the client.
        Interceptor headerInterceptor = new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                // For example, version code 120 gives AppBuild "120" and User-Agent "Android_120".
                final String versionCode = "" + Sdk.getHostInfo().getVersionCode();
                final String token = Sdk.getLazyPattern().getAccountInfo().getToken();
                final String walletType=MyWalletInfoModel.getInstance().getMyWalletInfo().mWalletType;
                // header() replaces any value already set under the same name instead of adding a
                // second one.
                Request request = chain.request().newBuilder()
                        .header("appscheme", Sdk.getHostInfo().getScheme())
                        .header("AppName", Sdk.getHostInfo().getAppName())
                        .header("AppBuild", versionCode)
                        .header("User-Agent", "Android_" + versionCode)
                        .header("Authorization", "Token token=" + token)
                        .header("Lanvitor-Security-Token", token)
                        .header("walletType",walletType)
                        .header("PayAlias", WalletSdk.getConfig().getPayAlias())
                        .build();
                return chain.proceed(request);
            }
        };

        final X509TrustManagerImpl trustManager = new X509TrustManagerImpl.Builder().trustWhatSystemTrust().build();

        // Keeps at most 5 idle connections, each for 1 minute. Connecting may take 5 seconds and
        // each read or write 15 seconds before the call fails.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.MINUTES))
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                .addInterceptor(headerInterceptor)
                .addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String s) {
                        Log.i(HttpLoggingInterceptor.class.getSimpleName(), s);
                    }
                }).setLevel(Sdk.getHostInfo().getBuildType().select(new BuildType.Selector<HttpLoggingInterceptor.Level>() {
                    @Override
                    public HttpLoggingInterceptor.Level onBuildTypeDev() {
                        return HttpLoggingInterceptor.Level.BODY;
                    }

                    @Override
                    public HttpLoggingInterceptor.Level onBuildTypeTest() {
                        return HttpLoggingInterceptor.Level.BODY;
                    }

                    @Override
                    public HttpLoggingInterceptor.Level onBuildTypePre() {
                        return HttpLoggingInterceptor.Level.BODY;
                    }

                    @Override
                    public HttpLoggingInterceptor.Level onBuildTypeProd() {
                        return HttpLoggingInterceptor.Level.NONE;
                    }
                })).setSkippedHeaders(Arrays.asList(SKIPPED_HEADERS)))
                .sslSocketFactory(trustManager.createSSLSocketFactory(), trustManager)
                .hostnameVerifier(OkHostnameVerifier.INSTANCE);



        // The client is built through the NBS instrumentation helper, not builder.build()
        // directly.
        NORMAL_CLIENT = NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * Only clears the cache; a caller that already holds the old service keeps using it.
     */
    public static synchronized void deleteServices() {
        sWalletSpayService = null;
    }

    private static Retrofit createRetrofit(String baseUrl) {
        // Retrofit tries converter factories in the order added, so StandardResponseConverters
        // gets first chance and Gson is the last fallback.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new StandardResponseConverters())
                .addConverterFactory(new OrgJsonResponseBodyConverters())
                .addConverterFactory(GsonConverterFactory.create())
                .client(NORMAL_CLIENT)
                .build();
    }

    /**
     * volatile so a thread outside the lock sees a fully built service in the double-checked
     * lookup below.
     */
    private static volatile WalletSpayService sWalletSpayService = null;


    public static WalletSpayService getWalletSpayService() {
        if(sWalletSpayService == null) {
            synchronized(WalletSpayService.class) {
                if(sWalletSpayService == null) {
                    // Which of the per-environment and custom URLs is used is decided inside
                    // BaseUrlSelector.select().
                    sWalletSpayService = createRetrofit(new BaseUrlSelector.Builder()
                            .setProdUrl("https://spay.payvendor.example")
                            .setPreUrl("http://scashier-web.prepub.payvendor.example")
                            .setDevUrl("http://spay.testweb.payvendor.example")
                            .setCustomUrl(WalletSdk.getConfig().getWalletServerBaseUrl())
                            .build().select())
                            .create(WalletSpayService.class);
                }
            }
        }
        return sWalletSpayService;
    }


}
