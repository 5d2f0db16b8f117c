/*
 * Declares Retrofit endpoints for copywriting lists, thematic image sharing and saving custom
 * share text. Each method returns an unexecuted Call whose body is parsed into StandRespS wrapping
 * the bean type, so the caller decides whether to execute it synchronously or enqueue it.
 */
package com.lanvitor.basic.platform.marketing.network.api;

import com.lanvitor.basic.platform.marketing.bean.CopyWritingData;
import com.lanvitor.basic.platform.marketing.bean.SpecialCarData;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Parameter names do not always match the wire names: thematicShare sends customGroupId as the
 * form field templateId, and saveCustomizeContent sends title as the query key carId.
 */
public interface CannonAPI {

    /**
     * 自选文案+无码(新版)
     *
     * @param carIds
     * @param carId
     * @param carType
     * @param appType
     * @return
     */
    @GET("/api/shareCopywritingAPI/getCopywritingList.json")
    Call<StandRespS<CopyWritingData>> getCopyWritingList(@Query("carIds") String carIds, @Query("carId") String carId, @Query("carType") String carType, @Query("appType") String appType);

    /**
     * 专题报告 图片分享
     *
     * @param carIds
     * @param customGroupId
     * @param appType
     * @return
     */
    @FormUrlEncoded
    @POST("/api/thematic/thematicShare.json")
    Call<StandRespS<SpecialCarData>> thematicShare(@Field("carIds") String carIds, @Field("templateId") String customGroupId, @Field("appType") String appType);

    /**
     * 自定义文案编辑调用
     *
     * @param title
     * @param appType
     * @param content
     * @return
     */
    @GET("/api/carShare/saveCustomizeContent.json")
    Call<StandRespS<String>> saveCustomizeContent(@Query("carId") String title, @Query("appType") String appType, @Query("content") String content);

}
