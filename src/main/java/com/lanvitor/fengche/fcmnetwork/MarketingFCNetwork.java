/*
 * Singleton network hub that owns one shared OkHttp builder, lazily builds a single OkHttpClient
 * from it, and caches Retrofit instances per host URL in three pools: plain, with a call adapter,
 * and with extra Gson type adapters. Configuration calls append interceptors to the shared
 * builder, then rebuild the client and empty every pool, so later lookups bind to the new client.
 * Configure headers and tracing before fetching Retrofit clients. Each lookup reads its pool
 * without a lock first, then rechecks and creates under the class lock.
 */
package com.lanvitor.fengche.fcmnetwork;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.fengche.fcmnetwork.adapter.gson.NullStringToEmptyAdapterFactory;
import com.lanvitor.fengche.fcmnetwork.adapter.retrofit.StandRespGsonConverterFactory;
import com.lanvitor.fengche.fcmnetwork.param.MHeaderMap;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

@NBSInstrumented
public class MarketingFCNetwork implements MIFCOkHttpClient, MIFCNetworkConfig, MIFCRetrofitClient {

    public static final String TAG = "MarketingFCNetwork";

    /**
     * Created eagerly when the class loads; the three static getters return this same object typed
     * as different interfaces.
     */
    private static MarketingFCNetwork INSTANCE = new MarketingFCNetwork();

    /**
     * OKHttp 构建者
     */
    private static final OkHttpClient.Builder OK_HTTP_CLIENT_BUILDER = new OkHttpClient.Builder();

    /**
     * 内部OKHttp 实例
     */
    private static volatile OkHttpClient OKHTTP_CLIENT_INSTANCE = null;

    /**
     * Retrofit实例池
     */
    private final ArrayMap<String, Retrofit> retrofitPools = new ArrayMap<>();
    /**
     * Keyed by host URL; holds Retrofit instances built with a caller's call adapter factory, and
     * the plain lookup also reads it.
     */
    private final ArrayMap<String, Retrofit> retrofitPoolsWithAdapter = new ArrayMap<>();
    /**
     * Keyed by host URL; holds Retrofit instances whose Gson carries extra type adapter factories,
     * with the call adapter optional.
     */
    private final ArrayMap<String, Retrofit> retrofitPoolsWithGSonAdapter = new ArrayMap<>();

    /**
     * 内置TypeFactory
     */
    private final List<TypeAdapterFactory> mInnerTypeFactory = Arrays.asList(new NullStringToEmptyAdapterFactory());

    /**
     * 内部Gson转换器
     */
    private final StandRespGsonConverterFactory mDefaultGSonConverter;

    /**
     * 内部提供服务追踪action
     */
    private MITraceServiceAction mITraceServiceAction;

    private MarketingFCNetwork(){
        // No trace action is set yet, so this shared converter starts with its msg flag false
        // until configServerTracePlugin sets it; every Retrofit in the plain and adapter pools
        // uses it.
        mDefaultGSonConverter = createConverterFactory(createInnerGSonBuilder().create());
    }

    /**
     * fc network config
     *
     * @return
     */
    public static MIFCNetworkConfig getFCNetworkConfig(){
        return INSTANCE;
    }

    /**
     * fc network retrofit
     *
     * @return
     */
    public static MIFCRetrofitClient getFCRetrofitClientImp(){
        return INSTANCE;
    }

    /**
     * fc network okhttp
     *
     * @return
     */
    public static MIFCOkHttpClient getFCOkHttpClientImp(){
        return INSTANCE;
    }

    @Override
    public void fcNetworkConfig(final MIHeaderExtra headerExtra, final List<Interceptor> interceptors) {
        fcNetworkHeaderConfig(headerExtra);
        addExtraInterceptor(interceptors);
        // Rebuilding last makes the new client include the interceptors just added; without it the
        // cached client and pooled Retrofit instances would keep the old interceptor chain.
        resetClientInstanceForBuilder();
    }

    @Override
    public void configServerTracePlugin(MITraceServiceAction traceServiceAction) {
        // Stored before any converter is rebuilt, so later createConverterFactory calls copy the
        // same msg flag into converters for the Gson-adapter pool.
        INSTANCE.mITraceServiceAction = traceServiceAction;
        // Changes the shared default converter in place; converters already built for the
        // Gson-adapter pool keep their own flag, but the reset below empties that pool.
        mDefaultGSonConverter.configMsgConverter(traceServiceAction.needMsgConverter());
        fcNetworkTraceConfig(traceServiceAction);
        resetClientInstanceForBuilder();
    }

    @Deprecated
    @Override
    public void fcNetworkConfigCompat(MIHeaderExtra headerExtra, OkHttpClient okHttpClient) {
        // The return value is discarded; the supplied client replaces the built one directly,
        // without passing through the shared builder or its interceptors.
        MHeaderInterceptor.getInstance(headerExtra);
        synchronized (MarketingFCNetwork.class) {
            OKHTTP_CLIENT_INSTANCE = okHttpClient;
        }
        // Only the pools are cleared; calling resetFcOkHttpClient here would drop the supplied
        // client and build a new one from the builder.
        INSTANCE.clearAllOldRetrofitInstance();
    }

    @Override
    public String getToken() {
        return MHeaderInterceptor.getToken();
    }

    /**
     * 注册 ext header
     *
     * @param customHeadMap
     */
    @Override
    public void registerExtHeader(MHeaderMap customHeadMap) {
        MFCDefaultHeaderMap.registerMapValue(customHeadMap);
    }

    @Override
    public void addExtraInterceptor(List<Interceptor> interceptors) {
        // A null or empty list does nothing; an interceptor already in the builder's list (by
        // equals) is skipped, so repeating the call with the same objects keeps one copy each.
        if (interceptors != null && !interceptors.isEmpty()) {
            for (Interceptor mInterceptor : interceptors) {
                if (!OK_HTTP_CLIENT_BUILDER.interceptors().contains(mInterceptor)){
                    OK_HTTP_CLIENT_BUILDER.addInterceptor(mInterceptor);
                }
            }
        }
    }

    /**
     * 重设头字段及清空配置
     */
    private static void resetClientInstanceForBuilder(){
        // The client is rebuilt first, so Retrofit instances recreated after the pools are cleared
        // pick up the new client.
        INSTANCE.resetFcOkHttpClient();
        INSTANCE.clearAllOldRetrofitInstance();
    }

    private static void fcNetworkHeaderConfig(MIHeaderExtra headerExtra) {
        OK_HTTP_CLIENT_BUILDER.addInterceptor(MHeaderInterceptor.getInstance(headerExtra));
        // The network logging interceptor is added only when MFCNetUtil.isDebug reports true for
        // the compile header extras.
        if (MFCNetUtil.isDebug(headerExtra.getCompileHeaderExtra())){
            OK_HTTP_CLIENT_BUILDER.addNetworkInterceptor(new MNetworkLogInterceptor());
        }
    }

    private static void fcNetworkTraceConfig(MITraceServiceAction traceServiceAction) {
        // Appended to the builder's application interceptors; it takes effect only once the client
        // is rebuilt.
        OK_HTTP_CLIENT_BUILDER.addInterceptor(MTraceInterceptor.getInstance(traceServiceAction));
    }

    @Deprecated
    public static OkHttpClient getOkhttpClientInstance(){
        return INSTANCE.getOkHttpClientInstance();
    }

    @Override
    public OkHttpClient getOkHttpClientInstance() {
        // Double-checked lazy build: the volatile field lets the unlocked read see a fully built
        // client, and the second check under the class lock stops two threads building it twice.
        if (OKHTTP_CLIENT_INSTANCE == null) {
            synchronized (MarketingFCNetwork.class) {
                if (OKHTTP_CLIENT_INSTANCE == null) {
                    // The 60-second connect, read and write timeouts are set on the shared builder
                    // itself, so they persist across every rebuild.
                    OkHttpClient.Builder builder = OK_HTTP_CLIENT_BUILDER
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS);
                    if (builder instanceof OkHttpClient.Builder) {
                        // builderInit takes the configured builder and returns the built client
                        // with the monitoring instrumentation applied.
                        OKHTTP_CLIENT_INSTANCE = NBSOkHttp3Instrumentation.builderInit(builder);
                    } else {
                        OKHTTP_CLIENT_INSTANCE = builder.build();
                    }
                }
            }
        }
        return OKHTTP_CLIENT_INSTANCE;
    }

    @Override
    public void resetFcOkHttpClient() {
        // Drops the cached client and immediately builds a new one from the builder's current
        // interceptors; Retrofit instances still in the pools keep the old client until the pools
        // are cleared.
        OKHTTP_CLIENT_INSTANCE = null;
        getOkHttpClientInstance();
    }

    @Override
    public void clearOldRetrofitInstance(String url) {
        // The unlocked check skips taking the lock when no pool has this URL; a hit removes the
        // host from all three pools, so the next lookup of any kind builds anew.
        if (retrofitPools.containsKey(url) || retrofitPoolsWithAdapter.containsKey(url) || retrofitPoolsWithGSonAdapter.containsKey(url)) {
            synchronized (MarketingFCNetwork.class) {
                retrofitPools.remove(url);
                retrofitPoolsWithAdapter.remove(url);
                retrofitPoolsWithGSonAdapter.remove(url);
            }
        }
    }

    @Override
    public void clearAllOldRetrofitInstance() {
        // Uses the same class lock as the lookups, so no Retrofit instance is put into a pool in
        // the middle of clearing.
        synchronized (MarketingFCNetwork.class) {
            retrofitPools.clear();
            retrofitPoolsWithAdapter.clear();
            retrofitPoolsWithGSonAdapter.clear();
        }
    }

    @Deprecated
    public static Retrofit getFCRetrofit(String hostUrl){
        return INSTANCE.getFCRetrofitClient(hostUrl);
    }

    @Override
    public Retrofit getFCRetrofitClient(String hostUrl) {
        // A null or empty host throws IllegalArgumentException before any pool is read.
        hostAssertNotNull(hostUrl);

        Retrofit mHostRetrofit = retrofitPools.get(hostUrl);
        if (mHostRetrofit != null) {
            return mHostRetrofit;
        }

        synchronized (MarketingFCNetwork.class) {
            // Rechecked under the lock because another thread may have created the instance after
            // the unlocked read.
            mHostRetrofit = retrofitPools.get(hostUrl);
            if (mHostRetrofit == null) {
                // If the adapter pool already holds a Retrofit instance for this host, that
                // instance, with its call adapter, is reused instead of building a plain one.
                mHostRetrofit = retrofitPoolsWithAdapter.get(hostUrl);
                if (mHostRetrofit == null)
                    mHostRetrofit = new Retrofit.Builder()
                            .baseUrl(hostUrl)
                            .client(getOkhttpClientInstance())
                            .addConverterFactory(mDefaultGSonConverter)
                            .build();
                // Stored even when taken from the adapter pool, so later plain lookups for this
                // host return on the unlocked fast path.
                retrofitPools.put(hostUrl, mHostRetrofit);
            }
            return mHostRetrofit;
        }
    }

    @Deprecated
    public static Retrofit getFCRetrofit(String hostUrl, CallAdapter.Factory adapterFactory){
        return INSTANCE.getFCRetrofitClient(hostUrl, adapterFactory);
    }

    @Override
    public Retrofit getFCRetrofitClient(String hostUrl, CallAdapter.Factory adapterFactory) {
        hostAssertNotNull(hostUrl);

        // The key is the host alone: a later call for the same host with a different adapter
        // factory gets the instance built with the first one.
        Retrofit mAdapterRetrofit = retrofitPoolsWithAdapter.get(hostUrl);
        if (mAdapterRetrofit != null) {
            return mAdapterRetrofit;
        }
        synchronized (MarketingFCNetwork.class) {
            mAdapterRetrofit = retrofitPoolsWithAdapter.get(hostUrl);
            if (mAdapterRetrofit == null) {
                // Uses the shared default converter, so its msg flag is the one set by
                // configServerTracePlugin.
                mAdapterRetrofit = new Retrofit.Builder()
                        .baseUrl(hostUrl)
                        .client(getOkhttpClientInstance())
                        .addConverterFactory(mDefaultGSonConverter)
                        .addCallAdapterFactory(adapterFactory)
                        .build();
                retrofitPoolsWithAdapter.put(hostUrl, mAdapterRetrofit);
            }
            return mAdapterRetrofit;
        }
    }

    @Override
    public Retrofit getFCRetrofitClient(String hostUrl,
                                        TypeAdapterFactory[] typeAdapterFactories,
                                        CallAdapter.Factory adapter) {
        hostAssertNotNull(hostUrl);

        // On a hit, the type adapter factories and call adapter passed in are ignored; only the
        // host selects the cached instance.
        Retrofit retrofitGSonCacheInstance = retrofitPoolsWithGSonAdapter.get(hostUrl);
        if (retrofitGSonCacheInstance != null) {
            return retrofitGSonCacheInstance;
        }
        // Starts from the builder that already holds the inner null-string factory, so the
        // caller's factories are registered after it; a null array throws NullPointerException in
        // this loop, but only when the pool has no entry.
        GsonBuilder gsonBuilder = createInnerGSonBuilder();

        for (final TypeAdapterFactory factory : typeAdapterFactories) {
            gsonBuilder.registerTypeAdapterFactory(factory);
        }
        synchronized (MarketingFCNetwork.class) {
            retrofitGSonCacheInstance = retrofitPoolsWithGSonAdapter.get(hostUrl);
            if (retrofitGSonCacheInstance == null) {
                // Each instance here gets its own converter from createConverterFactory, which
                // copies the msg flag only if a trace action was configured before this point.
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                        .baseUrl(hostUrl)
                        .client(getOkHttpClientInstance())
                        .addConverterFactory(createConverterFactory(gsonBuilder.create()));

                // With a null adapter, Retrofit keeps only its built-in call adapters.
                if (adapter != null){
                    retrofitBuilder.addCallAdapterFactory(adapter);
                }

                retrofitGSonCacheInstance = retrofitBuilder.build();

                retrofitPoolsWithGSonAdapter.put(hostUrl, retrofitGSonCacheInstance);
            }
            return retrofitGSonCacheInstance;
        }
    }

    private StandRespGsonConverterFactory createConverterFactory(Gson gson){
        final StandRespGsonConverterFactory converterFactory = StandRespGsonConverterFactory.create(gson);
        // With no trace action configured, the new factory keeps its default false flag and
        // produces the standard response converter.
        if (mITraceServiceAction != null){
            converterFactory.configMsgConverter(mITraceServiceAction.needMsgConverter());
        }
        return converterFactory;
    }

    private GsonBuilder createInnerGSonBuilder(){
        GsonBuilder gsonBuilder = new GsonBuilder();

        // 内部处理 cls, json-field 是否为 null
        for (final TypeAdapterFactory typeFactory : mInnerTypeFactory) {
            gsonBuilder.registerTypeAdapterFactory(typeFactory);
        }
        return gsonBuilder;
    }

    private void hostAssertNotNull(final String url) {
        // TextUtils.isEmpty treats null and zero-length strings as empty; a URL of only whitespace
        // passes this check.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException(
                    "hostUrl can not be empty string");
        }
    }
}
