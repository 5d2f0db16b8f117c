/*
 * Declares the Retrofit endpoint that fetches one video's share content by car ID, app type and
 * platform, wrapped in a StandRespS response.
 */
package com.lanvitor.support.marketvideo.network;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoApi {

    @GET("api/videoShare/single/getVideoShareContent.json")
    Call<StandRespS<MarketVideoBean>> getVideoData (@Query("carId") String carId, @Query("appType") String appType, @Query("platform") String platform);

}
