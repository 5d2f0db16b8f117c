/*
 * Single Retrofit GET endpoint that returns Copywriting text wrapped in the StandResp envelope;
 * Retrofit generates the implementation.
 */
package com.lanvitor.mars.api;

import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.mars.model.Copywriting;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AgreementApi {

    /**
     * 查询支付协议、会员充值协议
     */
    @GET("/legalAffairsController/getCopywriting.json")
    Call<StandResp<Copywriting>> getCopywriting();
}
