/*
 * Retrofit interface for a three-step vehicle picker: brands, then the series of a brandCode, then
 * the models of a seriesCode. Each call also sends a platform query value, and each returns a list
 * of Brand objects in a StandRespS envelope, so one model type serves all three levels.
 */
package com.lanvitor.mars.api;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.mars.sdk.webview.model.Brand;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BrandApi {
    /**
     * 上新同步获取车型 - 品牌
     */
    @GET("/pc/synchronous/carmatchaction/getBrands.json")
    Call<StandRespS<List<Brand>>> getSyncCarBrand(@Query("platform") String s);

    /**
     * 上新同步获取车型 - 车系
     */
    @GET("/pc/synchronous/carmatchaction/getSeriesByBrand.json")
    Call<StandRespS<List<Brand>>> getSyncCarSeries(@Query("platform") String s, @Query("brandCode") String brandCode);

    /**
     * 上新同步获取车型 - 车型
     */
    @GET("pc/synchronous/carmatchaction/getModelsBySeries.json?")
    Call<StandRespS<List<Brand>>> getSyncCarModel(@Query("platform") String s, @Query("seriesCode") String seriesCode);

}
