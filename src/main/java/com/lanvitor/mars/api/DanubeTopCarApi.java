/*
 * Single Retrofit POST that sends an ArrayMap as the request body, serialized by the configured
 * converter, and returns CYPAndCheNiuUser token data.
 */
package com.lanvitor.mars.api;

import androidx.collection.ArrayMap;

import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.mars.model.CYPAndCheNiuUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DanubeTopCarApi {

    @POST("/car/http2DubboAction/getOuterToken.json")
    Call<StandResp<CYPAndCheNiuUser>> getOuterToken(@Body ArrayMap<String, String> params);
}
