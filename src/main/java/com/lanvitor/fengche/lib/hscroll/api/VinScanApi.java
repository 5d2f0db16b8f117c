package com.lanvitor.fengche.lib.hscroll.api;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.hscroll.model.HsModelConfigBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The configurations of the models that a VIN scan found.
 */
public interface VinScanApi {
    /**
     * @param models the model codes, separated by ';'
     */
    @GET("vin/configByModels.json")
    Call<StandRespS<HsModelConfigBean>> getConfigByModels(@Query("models") String models);
}
