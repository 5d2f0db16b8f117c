/*
 * Holds one process-wide network setup behind three interfaces. A shared OkHttpClient.Builder
 * collects header, trace, logging and caller interceptors, and a lazily built OkHttpClient is made
 * from it. Retrofit instances that use that client are cached per host URL in three pools.
 * Configuration calls change the builder and then call resetClientInstanceForBuilder, which
 * rebuilds the client and empties every pool so later Retrofit lookups pick up the new client. A
 * Retrofit obtained earlier keeps the client it was built with, so configure before fetching.
 */
package com.lanvitor.fengche.fcnetwork;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.fengche.fcnetwork.adapter.gson.NullStringToEmptyAdapterFactory;
import com.lanvitor.fengche.fcnetwork.adapter.retrofit.StandRespGsonConverterFactory;
import com.lanvitor.fengche.fcnetwork.param.HeaderMap;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

@SuppressWarnings("All")
@NBSInstrumented
public class FCNetwork implements IFCOkHttpClient, IFCNetworkConfig, IFCRetrofitClient {
    public final static String TAG = "FCNetwork";
    /**
     * Created eagerly during class initialization; every static accessor hands out this same
     * object.
     */
    private static FCNetwork INSTANCE = new FCNetwork();

    private FCNetwork() {
    }

    //内部的类型适配器，默认注入
    private final List<TypeAdapterFactory> mInnerTypeFactory =
            Arrays.asList(new NullStringToEmptyAdapterFactory());

    //外部可以获取到此配置的句柄来完成配置
    @SuppressWarnings("PointlessBooleanExpression")
    public static IFCNetworkConfig getFCNetworkConfig() {
        return INSTANCE;
    }

    //使用Retrofit网络请求功能
    @SuppressWarnings("PointlessBooleanExpression")
    public static IFCRetrofitClient getFCRetrofitClientImp() {
        return INSTANCE;
    }

    //使用OkHttp网络请求功能
    @SuppressWarnings("PointlessBooleanExpression")
    public static IFCOkHttpClient getFCOkHttpClientImp() {
        return INSTANCE;
    }

    @Override
    public void fcNetworkConfig(IHeaderExtra config, List<Interceptor> interceptors) {
        // The header interceptor is added ahead of the interceptors given here, so OkHttp runs it
        // before them.
        fcNetworkHeaderConfig(config);
        addExtraInterceptor(interceptors);
        resetClientInstanceForBuilder();
    }

    /**
     * The default converter was created while no action existed, so its flag is set here; cached
     * Retrofits share that converter.
     */
    @Override
    public void configServerTracePlugin(ITraceServiceAction action) {
        INSTANCE.mITraceServiceAction = action;
        mDefaultGSonConverter.configMsgConverter(action.needMsgConverter());

        fcNetworkTraceConfig(action);
        resetClientInstanceForBuilder();
    }

    @Override
    @Deprecated
    public void fcNetworkConfigCompat(IHeaderExtra config, OkHttpClient client) {
        //初始化头部拦截器
        HeaderInterceptor.getInstance(config);
        // The supplied client replaces the singleton as it is. This method does not add the header
        // interceptor to the shared builder, and a later reset rebuilds the client from that
        // builder, dropping the supplied one.
        synchronized (FCNetwork.class) {
            OKHTTP_CLIENT_INSTANCE = client;
        }
        //清除已缓存的Retrofit实例
        INSTANCE.clearAllOldRetrofitInstance();
    }


    @Override
    @SuppressWarnings("RedundantThrows")
    public String getToken() {
        return HeaderInterceptor.getToken();
    }

    //注册额外的Header参数
    @Override
    public void registerExtHeader(HeaderMap headerMap) {
        FCDefaultHeaderMap.registerMapValue(headerMap);
    }

    //添加额外的拦截器，已添加过的不重复添加
    @Override
    public void addExtraInterceptor(List<Interceptor> interceptors) {
        if (interceptors != null && !interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                // contains uses equality on the builder's list, so the same interceptor object
                // passed twice is added once, even if another call added it.
                if (!OK_HTTP_CLIENT_BUILDER.interceptors().contains(interceptor)) {
                    OK_HTTP_CLIENT_BUILDER.addInterceptor(interceptor);
                }
            }
        }
    }

    @SuppressWarnings("PointlessBooleanExpression")
    private static void resetClientInstanceForBuilder() {
        //重设OkHttpClient实例
        INSTANCE.resetFcOkHttpClient();
        //清除已缓存的Retrofit实例
        INSTANCE.clearAllOldRetrofitInstance();
    }

    /**
     * Never recreated, so each client built from it has every interceptor added so far; header and
     * trace interceptors are appended on each configuration call without a duplicate check.
     */
    private static final OkHttpClient.Builder OK_HTTP_CLIENT_BUILDER = new OkHttpClient.Builder();

    private static void fcNetworkHeaderConfig(IHeaderExtra config) {
        //初始化头部拦截器，调试模式下额外添加网络日志拦截器
        OK_HTTP_CLIENT_BUILDER.addInterceptor(HeaderInterceptor.getInstance(config));
        // Network interceptors see the request as it is actually sent; this one is added only when
        // FCNetUtil.isDebug accepts config.getCompileHeaderExtra().
        if (FCNetUtil.isDebug(config.getCompileHeaderExtra())) {
            OK_HTTP_CLIENT_BUILDER.addNetworkInterceptor(new NetworkLogInterceptor());
        }
    }

    @SuppressWarnings("PointlessBooleanExpression")
    private static void fcNetworkTraceConfig(ITraceServiceAction traceServiceAction) {
        //添加服务端追踪拦截器
        OK_HTTP_CLIENT_BUILDER.addInterceptor(TraceInterceptor.getInstance(traceServiceAction));
    }

    @Deprecated
    public static OkHttpClient getOkhttpClientInstance() {
        return INSTANCE.getOkHttpClientInstance();
    } //OkHttpClient的单例实现

    /**
     * volatile, so the unlocked null check in getOkHttpClientInstance sees a fully built client.
     */
    private static volatile OkHttpClient OKHTTP_CLIENT_INSTANCE = null;

    @Override
    @SuppressWarnings("PointlessBooleanExpression")
    public OkHttpClient getOkHttpClientInstance() {
        if (OKHTTP_CLIENT_INSTANCE == null) {
            synchronized (FCNetwork.class) {
                if (OKHTTP_CLIENT_INSTANCE == null) {
                    // The 60-second connect, read and write timeouts are written into the shared
                    // builder itself, so repeated builds set the same values again.
                    OkHttpClient.Builder builder = OK_HTTP_CLIENT_BUILDER
                            .connectTimeout(60L, TimeUnit.SECONDS)
                            .readTimeout(60L, TimeUnit.SECONDS)
                            .writeTimeout(60L, TimeUnit.SECONDS);
                    // The builder is always an OkHttpClient.Builder, so the client is always
                    // produced by NBSOkHttp3Instrumentation.builderInit.
                    OKHTTP_CLIENT_INSTANCE = !(builder instanceof OkHttpClient.Builder)
                            ? builder.build()
                            : NBSOkHttp3Instrumentation.builderInit(builder);
                }
            }
        }
        return OKHTTP_CLIENT_INSTANCE;
    }

    @Override
    public void resetFcOkHttpClient() {
        // Clearing first forces a new client to be built now, rather than lazily on next use.
        OKHTTP_CLIENT_INSTANCE = null;
        getOkHttpClientInstance();
    }

    private final StandRespGsonConverterFactory mDefaultGSonConverter =
            createConverterFactory(createInnerGSonBuilder().create());


    /**
     * Copies the trace action's flag when an action is configured; with none, the factory keeps
     * its initial setting.
     */
    private StandRespGsonConverterFactory createConverterFactory(Gson gson) {
        StandRespGsonConverterFactory converterFactory = StandRespGsonConverterFactory.create(gson);
        if (mITraceServiceAction != null) {
            converterFactory.configMsgConverter(mITraceServiceAction.needMsgConverter());
        }
        return converterFactory;
    }

    /**
     * Returns a fresh builder each time, with the built-in NullStringToEmptyAdapterFactory
     * registered, so callers can add more.
     */
    private GsonBuilder createInnerGSonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        for (TypeAdapterFactory adapterFactory : mInnerTypeFactory) {
            builder.registerTypeAdapterFactory(adapterFactory);
        }
        return builder;
    }

    private ITraceServiceAction mITraceServiceAction;

    @Override
    public void clearOldRetrofitInstance(String hostUrl) {
        // The containsKey checks run without the lock; removal happens under the class lock that
        // the getters also use.
        if (retrofitPools.containsKey(hostUrl)
                || retrofitPoolsWithAdapter.containsKey(hostUrl)
                || retrofitPoolsWithGSonAdapter.containsKey(hostUrl)) {
            synchronized (FCNetwork.class) {
                retrofitPools.remove(hostUrl);
                retrofitPoolsWithAdapter.remove(hostUrl);
                retrofitPoolsWithGSonAdapter.remove(hostUrl);
            }
        }
    }

    @Override
    public void clearAllOldRetrofitInstance() {
        synchronized (FCNetwork.class) {
            retrofitPools.clear();
            retrofitPoolsWithAdapter.clear();
            retrofitPoolsWithGSonAdapter.clear();
        }
    }

    /**
     * Three pools keyed by host URL: plain Retrofits, ones with a call adapter factory, and ones
     * with custom Gson factories. A host can appear in several at once.
     */
    private final ArrayMap<String, Retrofit> retrofitPools = new ArrayMap<String, Retrofit>();
    private final ArrayMap<String, Retrofit> retrofitPoolsWithAdapter = new ArrayMap<>();
    private final ArrayMap<String, Retrofit> retrofitPoolsWithGSonAdapter = new ArrayMap<>();


    @Deprecated
    public static Retrofit getFCRetrofit(String hostUrl) {
        return INSTANCE.getFCRetrofitClient(hostUrl);
    } //获取一个Retrofit单例实现

    @Override
    public Retrofit getFCRetrofitClient(String hostUrl) {
        hostAssertNotNull(hostUrl);

        // Lock-free fast path; on a miss the lookup repeats under the class lock before building.
        Retrofit rt = retrofitPools.get(hostUrl); //避免不必要的同步
        if (rt != null) {
            return rt;
        }

        synchronized (FCNetwork.class) {
            rt = retrofitPools.get(hostUrl);
            if (rt == null) {

                // Falls back to the call-adapter pool. If the two-argument getter ran first for
                // this host, this returns that same instance, call adapter included, and caches it
                // here as well.
                rt = retrofitPoolsWithAdapter.get(hostUrl);
                if (rt == null) {
                    rt = new Retrofit.Builder()
                            .baseUrl(hostUrl)
                            .client(getOkhttpClientInstance())
                            .addConverterFactory(mDefaultGSonConverter)
                            .build();
                }
                retrofitPools.put(hostUrl, rt);
            }
            return rt;
        }
    }

    @Deprecated
    public static Retrofit getFCRetrofit(String hostUrl, CallAdapter.Factory callAdapterFactory) {
        return INSTANCE.getFCRetrofitClient(hostUrl, callAdapterFactory);
    } //获取一个Retrofit单例实现

    @Override
    public Retrofit getFCRetrofitClient(String hostUrl, CallAdapter.Factory callAdapterFactory) {
        hostAssertNotNull(hostUrl);
        // The pool is keyed by host only, so once an instance is cached, a later call with a
        // different callAdapterFactory gets the first instance.
        Retrofit rt = retrofitPoolsWithAdapter.get(hostUrl);
        if (rt != null) {
            return rt;
        }
        synchronized (FCNetwork.class) {
            rt = retrofitPoolsWithAdapter.get(hostUrl);
            if (rt == null) {

                rt = new Retrofit.Builder()
                        .baseUrl(hostUrl)
                        .client(getOkhttpClientInstance())
                        .addConverterFactory(mDefaultGSonConverter)
                        .addCallAdapterFactory(callAdapterFactory)
                        .build();

                retrofitPoolsWithAdapter.put(hostUrl, rt);
            }
            return rt;
        }
    }

    @Override
    public Retrofit getFCRetrofitClient(String hostUrl, TypeAdapterFactory[] adapterFactories, CallAdapter.Factory callAdapterFactory) {
        hostAssertNotNull(hostUrl);
        Retrofit rt = retrofitPoolsWithGSonAdapter.get(hostUrl);
        if (rt != null) {
            return rt;
        }

        // The Gson is assembled before taking the lock and is used only if the recheck still finds
        // nothing cached for the host.
        GsonBuilder builder = createInnerGSonBuilder();
        for (TypeAdapterFactory factory : adapterFactories) {
            builder.registerTypeAdapterFactory(factory);
        }
        synchronized (FCNetwork.class) {
            rt = retrofitPoolsWithGSonAdapter.get(hostUrl);
            if (rt == null) {

                Retrofit.Builder rtBuilder = new Retrofit.Builder().baseUrl(hostUrl).client(getOkHttpClientInstance())
                        .addConverterFactory(createConverterFactory(builder.create()));
                // A null call adapter factory is skipped, leaving only Retrofit's built-in
                // adapters.
                if (callAdapterFactory != null) {
                    rtBuilder.addCallAdapterFactory(callAdapterFactory);
                }
                rt = rtBuilder.build();

                // Keyed by host only, so later calls for this host ignore their adapterFactories
                // and callAdapterFactory.
                retrofitPoolsWithGSonAdapter.put(hostUrl, rt);
            }
            return rt;
        }
    }

    private void hostAssertNotNull(String hostUrl) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one throws before any pool
        // lookup.
        if (TextUtils.isEmpty(hostUrl)) {
            throw new IllegalArgumentException("hostUrl can not be empty string");
        }
    }
}
