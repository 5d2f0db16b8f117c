/*
 * Declares Retrofit GET endpoints for two car libraries. The carlib paths give brands, series by
 * brand and models by series. The synchronous paths repeat those three levels for a given
 * platform. All paths are relative, so the Retrofit that creates the service supplies the host.
 */
package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.Brand;
import com.lanvitor.fengche.lib.base.model.BrandItem;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Brands, series and models for the brand pickers.
 */
public interface BrandApi {
    @GET("carlib/brands.json")
    Call<StandRespS<List<Brand>>> getBrandList();

    /**
     * The brands of the cars that a store holds in the given status and city.
     */
    @GET("carlib/brandsByCondition.json")
    Call<StandRespS<List<Brand>>> getBrandListByCondition(@Query("storeId") String storeId, @Query("status") String status,
                                                          @Query("cityCode") String cityCode, @Query("assessId") String assessId,
                                                          @Query("all") boolean all);

    /**
     * The brand's series, in groups.
     */
    @GET("carlib/series.json")
    Call<StandRespS<List<BrandItem>>> getSeriesList(@Query("brandCode") String brandCode);

    /**
     * seriesCode is the code of a series taken from getSeriesList's groups.
     */
    @GET("carlib/models.json")
    Call<StandRespS<List<Brand>>> getModelList(@Query("seriesCode") String seriesCode);

    @GET("pc/synchronous/carmatchaction/getBrands.json")
    Call<StandRespS<List<Brand>>> getSyncCarBrand(@Query("platform") String platform);

    @GET("pc/synchronous/carmatchaction/getSeriesByBrand.json")
    Call<StandRespS<List<Brand>>> getSyncCarSeries(@Query("platform") String platform, @Query("brandCode") String brandCode);

    @GET("pc/synchronous/carmatchaction/getModelsBySeries.json")
    Call<StandRespS<List<Brand>>> getSyncCarModel(@Query("platform") String platform, @Query("seriesCode") String seriesCode);
}
