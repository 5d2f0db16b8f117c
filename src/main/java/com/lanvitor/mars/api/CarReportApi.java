package com.lanvitor.mars.api;

import com.lanvitor.android.sdk.network.retrofit.StandResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 车况检车报告接口
 *
 */
public interface CarReportApi {

    /**
     * 保存检车分析数据
     */
    @POST("/web/carReportController/saveAnalysisData.json")
    Call<StandResp<Map<String, Object>>> saveAnalysisData(@Body Map<String, Object> carReportData);

    /**
     * 请求解析图片报告后的数据
     */
    @POST("/web/carReportController/parseImageReport.json")
    Call<StandResp<Map<String, Object>>> parseImageReport(@Body Map<String, Object> carReportData);

}
