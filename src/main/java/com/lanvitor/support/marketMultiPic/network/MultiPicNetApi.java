package com.lanvitor.support.marketMultiPic.network;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.support.marketMultiPic.bean.MultiCarsInfo;
import com.lanvitor.support.marketMultiPic.bean.OnlineTemplatePic;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.SingleCarInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 多图分享的接口
 */

public interface MultiPicNetApi {

    /**
     * 单车的分享信息
     */
    @GET("/api/multiPic/single/shareContent.json")
    Call<StandRespS<SingleCarInfo>> getSingleCarShareContent(@Query("carId") String carId, @Query("appType") String appType, @Query("platform") String platform);

    /**
     * 多车的分享内容
     */
    @FormUrlEncoded
    @POST("/api/multiCar/multiPic/multiPicShare.json")
    Call<StandRespS<MultiCarsInfo>> getMultiCarsShareContent(@Field("carIds") String carIds, @Field("appType") String appType);

    /**
     * 获取模板列表
     */
    @GET("/api/multiPic/getTemplateList.json")
    Call<StandRespS<PicTemplate>> getTemplateList(@QueryMap HashMap<String, String> param);

    /**
     * 获取指定的模板图片
     */
    @GET("/api/multiPic/getMultiPicTemplate.json")
    Call<StandRespS<OnlineTemplatePic>> getOnlineTemplatePics(@QueryMap HashMap<String, String> param);

}
