/*
 * Retrofit interface with two permission checks: a GET that returns tool permissions as a loosely
 * typed Map, and a form-encoded POST that asks whether a shop is whitelisted for a function code,
 * sending the shopId argument as the form field shopCode.
 */
package com.lanvitor.mars.api;

import com.lanvitor.android.sdk.network.retrofit.StandResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthApi {

    /**
     * 车市宝获取车源、信息的权限
     */
    @GET("/account/accountAction/toolAuth.json")
    Call<StandResp<Map<String, Object>>> toolAuth();

    /**
     * 车市宝功能白名单验证接口
     *
     * @return StandResp<Boolean>
     */
    @POST("/b2b/functionWhiteShopAction/queryInWhiteShop.json")
    @FormUrlEncoded
    Call<StandResp<Boolean>> queryInWhiteShop(@Field("shopCode") String shopId, @Field("functionCode") String functionCode);

}
