/*
 * Retrofit endpoints for reception sign-in, one to pass a sign manually and one to confirm a
 * reception; each posts string parameters as the body and returns a Boolean result.
 */
package com.lanvitor.mars.customerarrive;

import com.lanvitor.android.sdk.network.retrofit.StandResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomerArriveSignApi {
	
	@POST("/pc/weShop/sign/manualPassPost.json")
	Call<StandResp<Boolean>> manualPass(@Body Map<String, String> params);
	
	@POST("/pc/weShop/sign/confirmReception.json")
	Call<StandResp<Boolean>> confirmReception(@Body Map<String, String> params);
	
}
