/*
 * Declares the Retrofit calls of the popup feature. A GET fetches the config item list for an iid,
 * and a POST sends an AddPushDataInfo body to be counted.
 */
package com.lanvitor.android.sdk.dfc.popwindow.net;

import java.util.List;

import retrofit2.Call;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PopWindowApi {

    @GET("ndfcAppPopupReachController/getPopupReach.json")
    Call<StdResponse<List<PopWindowConfigs.Item>>> getPopWindowConfig(@Query("iid") String iid);


    @POST("ndfcCountPushDataController/addPushDataCount.json")
    Call<StdResponse<Object>> addPushDataCount(@Body AddPushDataInfo addPushDataInfo);
}
