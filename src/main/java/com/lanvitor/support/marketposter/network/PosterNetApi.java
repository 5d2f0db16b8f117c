/*
 * Retrofit interface that declares three poster endpoints: fetching a car's poster data, updating
 * share material for a template, and creating a VIP trade order. Each method returns a Call typed
 * with StandRespS, and PosterNetHelper runs these calls asynchronously with enqueue.
 */
package com.lanvitor.support.marketposter.network;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.support.marketposter.bean.PosterData;
import com.lanvitor.support.marketposter.bean.TradeOrder;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Java parameter names differ from the keys sent: clientType goes out as appType and
 * managePlatform as platform. createTradeOrder sends form-encoded POST fields instead of query
 * parameters.
 */
public interface PosterNetApi {

    /**
     * 获取车辆的海报数据
     * @param carId
     */
    @GET("/api/carPoster/single/shareContent.json")
    Call<StandRespS<PosterData>> getPosterData(
            @Query("carId") String carId,
            @Query("appType") String clientType,
            @Query("platform") String managePlatform
    );

    /**
     * 更新海报素材
     */
    @GET("/api/splicingPic/templateShareUpdate.json")
    Call<StandRespS<String>> updateShareData(
            @Query("shareId") String shareId,
            @Query("templateId") int templateId,
            @Query("appType") String clientType);


    /**
     * 创建VIP订单
     */
    @FormUrlEncoded
    @POST("/api/poster/forMember/createTradeOrder.json")
    Call<StandRespS<TradeOrder>> createTradeOrder(
            @Field("templateId") String templateId,
            @Field("posterType") int posterType
    );

}
