/*
 * Retrofit interface with three parameterless POST calls that all return a CYPUser in StandRespS.
 * One call binds, one binds or gets, and one only gets, which works only after a binding already
 * exists.
 */
package com.lanvitor.mars.api;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.mars.model.CYPUser;

import retrofit2.Call;
import retrofit2.http.POST;

public interface CYPApi {
    //绑定并获取CYP
    @POST("/v1/accountApi/bindCyp.json")
    Call<StandRespS<CYPUser>> bindCyp();

    //获取CYP
    @POST("/v1/accountApi/getCypTokenAutoBind.json")
    Call<StandRespS<CYPUser>> bindOrGetCyp();

    //获取车易拍cyp信息，cyp需要先绑定
    @POST("/v1/accountApi/getCypToken.json")
    Call<StandRespS<CYPUser>> getCYPToken();
}
