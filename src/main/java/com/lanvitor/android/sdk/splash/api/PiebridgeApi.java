/*
 * Retrofit endpoints for fetching the splash configuration and posting push statistics. Each call
 * receives its address through @Url, so a relative path such as COMMON_PATH or PUSH_DATA_PATH
 * resolves against the Retrofit base URL, and the reply is wrapped in StdResponse.
 */
package com.lanvitor.android.sdk.splash.api;

import com.lanvitor.android.sdk.splash.model.AddPushDataInfo;
import com.lanvitor.android.sdk.splash.model.SplashScreen;

import retrofit2.Call;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PiebridgeApi {


  String COMMON_PATH = "ndfcAppSplashScreenIncController/getSplashScreenInfo.json";
  String PUSH_DATA_PATH = "ndfcCountPushDataController/addPushDataCount.json";

  @GET
  Call<StdResponse<SplashScreen>> getSplashScreenInfo(@Url String url);

  @POST
  Call<StdResponse<Object>> addPushDataCount(@Url String url , @Body AddPushDataInfo data);

}
