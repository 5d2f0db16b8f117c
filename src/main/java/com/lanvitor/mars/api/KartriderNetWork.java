/*
 * Lazily builds and caches one Retrofit client for CarReportApi, aimed at the host configured
 * under "crazyracing-kartrider". Every request passes through an interceptor that adds the app
 * name, build number, user agent and the current session token. The token is read when each call
 * is made, so a login after creation still reaches outgoing requests. Responses are decoded by a
 * chain of converters, and RxJava call adapters are also registered.
 */
package com.lanvitor.mars.api;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.network.SimpleTypeRequestConverters;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.useragent.UserAgentUtil;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.utils.MarsUserAgentUtil;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.OrgJsonResponseBodyConverters;
import retrofit2.ext.StandardResponseConverters;
import retrofit2.ext.X509TrustManagerBuilder;

/**
 * KartriderNetWork
 */

@NBSInstrumented
public class KartriderNetWork {
    /**
     * Set by the first getApi call and returned afterwards, so the host and client settings are
     * read only at that moment.
     */
    private static CarReportApi api = null;

    public static CarReportApi getApi() {
        if (api == null) {
            String url = SCConfig.with().getHostMap().get("crazyracing-kartrider");
            X509TrustManager manager = new X509TrustManagerBuilder().trustWhatSystemTrust().build();
            final Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(url);
            // Connects time out after 5 s, and reads and writes after 120 s; the pool keeps up to
            // 5 idle connections alive for 60 s.
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                    .sslSocketFactory(X509TrustManagerBuilder.createSSLSocketFactory(manager), manager)
                    .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                    .connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS))
                    .addInterceptor(chain -> {
                        // The user is looked up on each request rather than at build time; with no
                        // logged-in user, the three token headers carry an empty token.
                        UserDAO user = AppSession.getInstance().getUser();
                        String token = "";
                        if (user != null) {
                            token = user.getToken();
                        }
                        String build = "" + Sdk.getHostInfo().getVersionCode();
                        // Uses the user agent set in the SDK when there is one, and otherwise
                        // falls back to a locally generated string.
                        String userAgentStr = UserAgentUtil.getLanvitorHttpApiUserAgent() == null ?
                                MarsUserAgentUtil.generateUserAgentString() : UserAgentUtil.getLanvitorHttpApiUserAgent();
                        Request request = chain.request().newBuilder()
                                .header("AppName", Sdk.getHostInfo().getAppName())
                                .header("AppBuild", build)
                                .header("User-Agent", userAgentStr)
                                .header("Authorization", "Token token=" + token)
                                .header("_security_token", token)
                                .header("Lanvitor-Security-Token", token)
                                .build();
                        return chain.proceed(request);
                    });

            retrofitBuilder.client(okHttpBuilder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) okHttpBuilder) : okHttpBuilder.build());
            // Retrofit asks converter factories in the order they were added and uses the first
            // one that handles a type, so Gson, added last, acts as the general fallback.
            retrofitBuilder.addConverterFactory(new StandardResponseConverters());
            retrofitBuilder.addConverterFactory(new OrgJsonResponseBodyConverters());
            retrofitBuilder.addConverterFactory(new SimpleTypeRequestConverters());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            // Outside production builds every interface method is checked during create, so a bad
            // annotation fails at startup instead of on the first call.
            retrofitBuilder.validateEagerly(Sdk.getHostInfo().getBuildType() != BuildType.PROD);

            api = retrofitBuilder.build().create(CarReportApi.class);
        }
        return api;
    }
}
