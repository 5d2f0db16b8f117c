/*
 * Receives the raw response of the city-and-store list, or an error signal; onProviceSuccess
 * carries cities, each with its stores.
 */
package com.lanvitor.fengche.lib.base.interfaces;

import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Response;

/**
 * The city and store picker, as StoreSelectPresenter drives it.
 */
public interface ICityAndShop {
    void onProviceSuccess(Response<StandRespI<List<CityAndShops>>> response);

    void showError();
}
