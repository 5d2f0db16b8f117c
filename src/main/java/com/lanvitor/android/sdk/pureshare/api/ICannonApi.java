/*
 * Retrofit call: the long URL goes as the url query, and the short one comes back wrapped in
 * StandRespS.
 */
package com.lanvitor.android.sdk.pureshare.api;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The cannon server's short links. */
public interface ICannonApi {
    @GET("shortUrl/generate")
    Call<StandRespS<String>> generateShortUrl(@Query("url") String url);
}
