/*
 * Retrofit interface declaring three GET endpoints of the short-video service: the music list, the
 * share link data for cars and a template, and the picture template list, each returning its bean
 * wrapped in StandRespS. The Call objects do nothing until ShortVideoNetHelper enqueues them.
 */
package com.lanvitor.android.marketing.shortvideoshare.network;

import com.lanvitor.android.marketing.shortvideoshare.bean.CarTempInfo;
import com.lanvitor.android.marketing.shortvideoshare.bean.MusicListBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateListBean;
import com.lanvitor.fengche.fcmnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShortVideoNetApi {

    @GET("/api/shortvideo/app/getMusicList.json")
    Call<StandRespS<MusicListBean>> getMusicList();

    @GET("/api/shortvideo/app/videoShareLink.json")
    Call<StandRespS<CarTempInfo>> getCarTempInfo(@Query("carIds") String carIds, @Query("editAvTempId") int editAvTempId,
                                                 @Query("appType") String appType);

    @GET("/api/shortvideo/app/getPicList.json")
    Call<StandRespS<TemplateListBean>> getPicList(@Query("tempType") String string,
                                                  @Query("appType") String appType);
}
