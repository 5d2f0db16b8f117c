/*
 * The callbacks of a province and city screen: loading, empty and error states, and the raw
 * Retrofit responses of the province and city lists, which the screen unwraps itself.
 */
package com.lanvitor.fengche.lib.base.interfaces;

import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Response;

/**
 * The province and city picker, as CarLocationPresenter drives it.
 */
public interface ICarLocation {
    void showLoading();

    void showEmpty();

    void showError();

    void hideEmpty();

    void hideLoadingDialog();

    void onProviceSuccess(Response<StandRespI<List<Province>>> response);

    void onCitySuccess(Response<StandRespI<List<City>>> response);
}
