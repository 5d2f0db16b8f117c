/*
 * Contract for building Retrofit instances from a base URL, optionally with Gson type adapter
 * factories and a call adapter factory, and for clearing those built earlier for one base URL or
 * all.
 */
package com.lanvitor.fengche.fcmnetwork;

import com.google.gson.TypeAdapterFactory;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public interface MIFCRetrofitClient {
    Retrofit getFCRetrofitClient(String baseUrl, TypeAdapterFactory[] typeAdapterFactories, CallAdapter.Factory callAdapterFactory);

    Retrofit getFCRetrofitClient(String baseUrl);

    Retrofit getFCRetrofitClient(String baseUrl, CallAdapter.Factory callAdapterFactory);

    void clearOldRetrofitInstance(String baseUrl);

    void clearAllOldRetrofitInstance();
}
