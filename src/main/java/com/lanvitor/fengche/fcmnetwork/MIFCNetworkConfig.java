package com.lanvitor.fengche.fcmnetwork;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * give the config of the Network Config
 * */
public interface MIFCNetworkConfig {

    /**
     *
     * give config of the header extra and the extra Interceptors
     */
    void fcNetworkConfig(MIHeaderExtra headerExtra, List<Interceptor> extraIntercepts);

    /**
     * Older variant that takes a built OkHttpClient instead of a list of extra interceptors.
     */
    @Deprecated
    void fcNetworkConfigCompat(@NonNull MIHeaderExtra headerExtra, OkHttpClient buildFcOkHttpClient);

    /**
     * give the Server Trace Plugin config
     * @param traceServiceAction The tuple object with Trace Service code
     */
    void configServerTracePlugin(MITraceServiceAction traceServiceAction);
}
