/*
 * One GET that lists colours and statuses; the id query parameter is sent as given, Retrofit omits
 * it when it is null, and the answer has a String code.
 */
package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The colours and user-defined statuses to choose from.
 */
public interface ColorUserStatusApi {
    @GET("car/colorUserStatus.json")
    Call<StandRespS<List<CarColorUserStatus>>> getColorUserStatusList(@Query("id") String id);
}
