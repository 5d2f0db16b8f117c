/*
 * Fetches the provinces, and the cities of one province, from the location service and reports the
 * outcome to the hosting Activity, which must implement ICarLocation. Each call builds its own
 * service and enqueues its request independently. Results come back through the interface's
 * success, empty and error callbacks.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.content.Context;

import com.lanvitor.fengche.lib.base.interfaces.ICarLocation;
import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;
import com.lanvitor.fengche.lib.base.service.CarLocationApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 车辆位置
 */

public class CarLocationPresenter {
    private Context mContext;
    private ICarLocation mICarLoation;
    private CarLocationApi mLocationService;

    public CarLocationPresenter(Context context) {
        this.mContext = context;
        // The context must implement ICarLocation, or this cast throws.
        mICarLoation = (ICarLocation) mContext;
    }

    public void loadProvinces() {
        mLocationService = RetrofitFactory.getInstance().create(CarLocationApi.class);
        Call<StandRespI<List<Province>>> call = mLocationService.getProviceList();
        call.enqueue(new Callback<StandRespI<List<Province>>>() {
            @Override
            public void onResponse(Call<StandRespI<List<Province>>> call, Response<StandRespI<List<Province>>> response) {
                ResponseError error = StandRespI.parseResponse(response);
                if (mContext == null) {
                    return;
                }
                if (error == null) {
                    // A missing response, body or data list, or an empty list, all count as empty:
                    // showEmpty is called and the success callback is skipped.
                    if (response == null || response.body() == null || response.body().getData() == null || response.body().getData().size() == 0) {
                        mICarLoation.showEmpty();
                        return;
                    }
                    mICarLoation.hideEmpty();
                    // The whole Retrofit response is handed over, so the view unpacks the province
                    // list itself.
                    mICarLoation.onProviceSuccess(response);
                } else {
                    mICarLoation.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespI<List<Province>>> call, Throwable t) {
                mICarLoation.showError();
            }
        });
    }

    /**
     * Loads the cities for one province code. Unlike loadProvinces, a parsed error leaves the view
     * unchanged, and a transport failure only hides the loading dialog.
     */
    public void loadCitys(String provinceCode) {
        mLocationService = RetrofitFactory.getInstance().create(CarLocationApi.class);
        Call<StandRespI<List<City>>> call = mLocationService.getCityList(provinceCode);
        call.enqueue(new Callback<StandRespI<List<City>>>() {
            @Override
            public void onResponse(Call<StandRespI<List<City>>> call, Response<StandRespI<List<City>>> response) {
                ResponseError e = StandRespI.parseResponse(response);
                if (mContext == null) {
                    return;
                }
                if (e == null) {
                    // Same empty rules as the province list.
                    if (response == null || response.body() == null || response.body().getData() == null || response.body().getData().size() == 0) {
                        mICarLoation.showEmpty();
                        return;
                    }
                    mICarLoation.hideEmpty();
                    mICarLoation.onCitySuccess(response);
                }

            }

            @Override
            public void onFailure(Call<StandRespI<List<City>>> call, Throwable t) {
                mICarLoation.hideLoadingDialog();
            }
        });
    }


}
