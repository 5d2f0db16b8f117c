/*
 * Declares the Retrofit calls for a car's photo report: a GET that looks it up by car ID and a
 * POST that saves an AuthInfoModel body, each reply wrapped in StandResp.
 */
package com.lanvitor.mars.auth.api;

import com.lanvitor.fengche.lib.base.retrofit.StandResp;
import com.lanvitor.mars.auth.model.AuthInfoModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both paths are relative, so they resolve against the base URL of whichever Retrofit instance
 * builds this service.
 */
public interface ApiPhotoManager {

    /**
     * 根据车辆ID查询拍照信息
     */
    @GET("jiaxuanreport/jxDetectReportAction/queryJXDetectReport.json")
    Call<StandResp<AuthInfoModel>> queryDectReport(@Query("carId") String carId);

    /**
     * 保存拍照信息
     */
    @POST("jiaxuanreport/jxDetectReportAction/jxCarDetectReport.json")
    Call<StandResp<Void>> saveDetectPicture(@Body AuthInfoModel model);

}
