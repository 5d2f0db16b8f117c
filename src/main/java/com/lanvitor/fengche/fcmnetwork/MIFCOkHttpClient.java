/*
 * Contract for the holder of the shared OkHttpClient: register an extra header map, read the
 * token, get or reset the client, and add interceptors.
 */
package com.lanvitor.fengche.fcmnetwork;

import com.lanvitor.fengche.fcmnetwork.param.MHeaderMap;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface MIFCOkHttpClient {

    void registerExtHeader(MHeaderMap extHeaderMapInstance);
    String getToken();
    OkHttpClient getOkHttpClientInstance();
    void addExtraInterceptor(List<Interceptor> extraIntercepts);
    void resetFcOkHttpClient();
}
