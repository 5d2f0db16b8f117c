/*
 * Two GETs for the location picker; their answers use StandRespI, whose code is numeric.
 */
package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Provinces and their cities for the location picker.
 */
public interface CarLocationApi {
    @GET("area/provinces.json")
    Call<StandRespI<List<Province>>> getProviceList();

    /**
     * Takes the code of a province as returned by getProviceList.
     */
    @GET("area/cities.json")
    Call<StandRespI<List<City>>> getCityList(@Query("provinceCode") String provinceCode);
}
