/*
 * The OkHttp client's owner: extra default headers, the current token, the client itself, added
 * interceptors and a reset.
 */
package com.lanvitor.fengche.fcnetwork;

import com.lanvitor.fengche.fcnetwork.param.HeaderMap;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface IFCOkHttpClient {

    void registerExtHeader(HeaderMap headerMap);

    String getToken();

    OkHttpClient getOkHttpClientInstance();

    void addExtraInterceptor(List<Interceptor> interceptors);

    void resetFcOkHttpClient();
}
