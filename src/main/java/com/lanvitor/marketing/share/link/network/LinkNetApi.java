/*
 * Retrofit interface for the share endpoints: fetching single- or multi-car share info, switching
 * the copywriting template, and counting template use. Each method returns an unexecuted Call
 * whose body is wrapped in StandRespS. LinkNetHelper builds the implementation and enqueues the
 * calls.
 */
package com.lanvitor.marketing.share.link.network;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.marketing.share.link.bean.ContentChangeBean;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both getShareChange overloads hit the same path; the second only adds the carNum query
 * parameter. In both, the Java parameter appType is sent under the query name appName.
 */
public interface LinkNetApi {
    // 单车分享信息获取
    @GET("/api/carShare/getSingleCarShareInfo.json")
    Call<StandRespS<SingleCarShareBean>> getSingleCarShareInfo(@Query("carId") String carId , @Query("appType")String appType, @Query("platform") String platform);

    // 多车分享信息获取
    @FormUrlEncoded
    @POST("/api/multiCarShare/linkShare.json")
    Call<StandRespS<SingleCarShareBean>> getMultiCarShareInfo(@Field(value = "carIds") String carIds , @Field("appType")String appType);

    // 模版切换
    @GET("/api/shareCopywritingAPI/uniteShareCopywriting.json")
    Call<StandRespS<ContentChangeBean>> getShareChange(@Query("scene") String scene , @Query("carIds")String carIds , @Query("copyWritingType")String copyWritingType,@Query("appName")String appType);

    // 模版切换(列表分享带车辆数)
    @GET("/api/shareCopywritingAPI/uniteShareCopywriting.json")
    Call<StandRespS<ContentChangeBean>> getShareChange(@Query("scene") String scene , @Query("carIds")String carIds , @Query("copyWritingType")String copyWritingType,@Query("appName")String appType, @Query("carNum") int carNum);

    // 使用量统计
    @FormUrlEncoded
    @POST("/thematic/template/useNum/increase.json")
    Call<StandRespS<String>> updateShareData(@Field("templateId") String templateId , @Field("appType") String appType);

}
