package com.lanvitor.fengche.fcnetwork;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface IFCNetworkConfig {
    /**
     * 配置网络运行所需要的参数，包括Header头部参数与用户配置的拦截回调
     * @param headerExtra 用户指定的头部信息
     * @param interceptors 用户指定的回调
     */
    void fcNetworkConfig(IHeaderExtra headerExtra, List<Interceptor> interceptors);

    /**
     * Stores the trace action, adds its interceptor and rebuilds the shared client. The action
     * must not be null.
     */
    void configServerTracePlugin(ITraceServiceAction action);

    /**
     * 使用指定的OkHttpClient实例{@link OkHttpClient}完成配置
     * @param headerExtra 同{@link IFCNetworkConfig#fcNetworkConfig(IHeaderExtra, List)}中一致
     * @param okHttpClient 新的OkHttpClient实例
     */
    @Deprecated
    void fcNetworkConfigCompat(IHeaderExtra headerExtra, OkHttpClient okHttpClient);

}
