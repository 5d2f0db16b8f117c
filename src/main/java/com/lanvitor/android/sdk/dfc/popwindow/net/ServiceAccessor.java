/*
 * Lazily creates the PopWindowApi service through NetworkSdk and caches it in a static field.
 * AddPushDataCount sends a counting request asynchronously and hands the HTTP response to a
 * consumer.
 */
package com.lanvitor.android.sdk.dfc.popwindow.net;

import androidx.core.util.Consumer;

import com.lanvitor.android.sdk.dfc.popwindow.PopWindowSDK;
import com.lanvitor.android.sdk.network.NetworkSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public class ServiceAccessor {

    private static PopWindowApi API;

    public static PopWindowApi getApi(){
        // Only the first call registers the factory with PopWindowSDK's URL selector before
        // getService, so the service is built against that selector; later calls reuse the cached
        // instance.
        if(API ==null ){
            NetworkSdk.putServiceFactory(PopWindowApi.class, PopWindowSDK.urlSelector);
            API = NetworkSdk.getService(PopWindowApi.class);
        }
        return API;


    }

    public static void AddPushDataCount(AddPushDataInfo addPushDataInfo,Consumer consumer){
        getApi().addPushDataCount(addPushDataInfo).enqueue(new Callback<StdResponse<Object>>() {
            @Override
            public void onResponse(Call<StdResponse<Object>> call, Response<StdResponse<Object>> response) {
                // Retrofit calls onResponse for any HTTP status, so the consumer receives the raw
                // Response, including error codes; consumer must be non-null.
                consumer.accept(response);
            }

            @Override
            public void onFailure(Call<StdResponse<Object>> call, Throwable t) {

            }
        });

    }
}
