/*
 * Retrofit interface for maintenance records: a POST that links a car to a record by ids passed as
 * query parameters, and a POST, not a GET, that reads a record's detail, again by a query id.
 */
package com.lanvitor.mars.api;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.mars.model.MaintenanceRecordDetail;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MaintenanceApi {
    /**
     * 添加相关车辆
     */
    @POST("/chaoche/maintenance/chaocheMaintenanceAction/relateCar.json")
    Call<StandRespS<Void>> relateCar(@Query("carId") String carId, @Query("id") String id);

    /**
     * 查询检测报告详情
     */
    @POST("/chaoche/maintenance/chaocheMaintenanceQueryAction/readRecordDetail.json")
    Call<StandRespS<MaintenanceRecordDetail>> queryRecordDetail(@Query("id") String id);

}
