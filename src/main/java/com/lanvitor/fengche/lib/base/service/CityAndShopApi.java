/*
 * One parameterless GET that returns the cities with their stores in a single answer, with a
 * numeric code.
 */
package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The user's cities, each with its stores, for the store picker.
 */
public interface CityAndShopApi {
    @GET("shop/cityAndShops.json")
    Call<StandRespI<List<CityAndShops>>> getCityAndShops();
}
