/*
 * Contract for getting Retrofit instances cached per host URL and for dropping them from the
 * cache.
 */
package com.lanvitor.fengche.fcnetwork;

import com.google.gson.TypeAdapterFactory;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public interface IFCRetrofitClient {

    //清除和hostUrl相关联的Retrofit实例
    void clearOldRetrofitInstance(String hostUrl);

    //清除所有的Retrofit实例
    void clearAllOldRetrofitInstance();

    //获取一个Retrofit单例实现
    Retrofit getFCRetrofitClient(String hostUrl);

    //获取一个Retrofit单例实现
    Retrofit getFCRetrofitClient(String hostUrl, CallAdapter.Factory callAdapterFactory);

    /**
     * Also registers the given Gson type adapter factories and, when it is non-null, a call
     * adapter factory.
     */
    Retrofit getFCRetrofitClient(String hostUrl, TypeAdapterFactory[] adapterFactories, CallAdapter.Factory callAdapterFactory);

}
