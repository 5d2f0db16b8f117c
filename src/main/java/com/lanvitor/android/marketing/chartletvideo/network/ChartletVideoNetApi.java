/*
 * Retrofit declarations for the two requests the chartlet video sends, the music list and the
 * picture list, each answered in the StandRespS wrapper; a call is only built here, and the caller
 * decides when to enqueue it.
 */
package com.lanvitor.android.marketing.chartletvideo.network;

import com.lanvitor.android.marketing.chartletvideo.bean.MusicListBean;
import com.lanvitor.android.marketing.chartletvideo.bean.PicListBean;
import com.lanvitor.fengche.fcmnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The short video service's endpoints that the chartlet video uses (see ShortVideoNetApi).
 */
public interface ChartletVideoNetApi {

    @GET("/api/shortvideo/app/getMusicList.json")
    Call<StandRespS<MusicListBean>> getMusicList();

    /**
     * Both values go out as query parameters, and Retrofit leaves a parameter out of the query
     * when its value is null.
     */
    @GET("/api/shortvideo/app/getPicList.json")
    Call<StandRespS<PicListBean>> getPicList(@Query("tempType") String tempType, @Query("appType") String appType);
}
