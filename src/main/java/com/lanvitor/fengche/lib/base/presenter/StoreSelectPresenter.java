/*
 * Fetches the city-and-shop list over Retrofit and reports the outcome to the hosting context,
 * which must implement ICityAndShop. doloadCitys builds the service and enqueues the request. The
 * async callback then passes the raw response to onProviceSuccess or calls showError.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.content.Context;

import com.lanvitor.fengche.lib.base.interfaces.ICityAndShop;
import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.service.CityAndShopApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreSelectPresenter {

    private Context mContext;
    private ICityAndShop mICityAndShop;
    private CityAndShopApi mCityAndShopSService;
    private int mEnterCode;


    public StoreSelectPresenter(Context context) {
        mContext = context;
        // The context is cast once here, so building the presenter from a context that does not
        // implement ICityAndShop throws ClassCastException.
        mICityAndShop = (ICityAndShop) mContext;
    }

    public void setEnterCode(int enterCode) {
        mEnterCode = enterCode;
    }


    public void doloadCitys() {
        // A fresh service proxy is created from the shared factory instance on every load.
        mCityAndShopSService = RetrofitFactory.getInstance().create(CityAndShopApi.class);
        mCityAndShopSService.getCityAndShops().enqueue(new Callback<StandRespI<List<CityAndShops>>>() {
            @Override
            public void onResponse(Call<StandRespI<List<CityAndShops>>> call, Response<StandRespI<List<CityAndShops>>> response) {
                // A null result from parseResponse counts as success. Any non-null result goes to
                // showError, as does a transport failure in onFailure.
                if (StandRespI.parseResponse(response) == null) {
                    mICityAndShop.onProviceSuccess(response);
                } else {
                    mICityAndShop.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespI<List<CityAndShops>>> call, Throwable t) {
                mICityAndShop.showError();
            }
        });
    }

}
