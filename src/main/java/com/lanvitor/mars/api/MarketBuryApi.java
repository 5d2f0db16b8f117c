/*
 * Single Retrofit GET that reports a shared URL as the shareUrl query parameter and returns a
 * String result.
 */
package com.lanvitor.mars.api;

import com.lanvitor.android.sdk.network.retrofit.StandResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MarketBuryApi {
    @GET("/mars/share/report.json")
    Call<StandResp<String>> bury(@Query("shareUrl") String shareUrl);
}
