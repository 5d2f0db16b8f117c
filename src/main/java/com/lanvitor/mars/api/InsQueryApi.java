/*
 * Retrofit interface for insurance survey records: a POST that links a car to a record, sending
 * both ids as URL query parameters rather than as a body, and a GET that fetches a record's
 * detail.
 */
package com.lanvitor.mars.api;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.mars.model.InsQueryRecordDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InsQueryApi {

    @POST("/chaoche/insurance/chaocheSurveyAction/relateCar.json")
    Call<StandRespS<Void>> relateCar(@Query("carId") String carId, @Query("recordId") String recordId);

    /**
     * 查询检测报告详情
     */
    @GET("/chaoche/insurance/chaocheSurveyAction/queryRecordDetail.json")
    Call<StandRespS<InsQueryRecordDetail>> queryRecordDetail(@Query("id") String id);

}
