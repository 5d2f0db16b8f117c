/*
 * Looks up car models for a VIN, national-standard code and report code with a GET request, then
 * picks one of three outcomes. A single match is turned into a ModelBean and posted on RxBus2 as a
 * RxBusLicenceEvent with code 31011. Several matches open BrandChooseActivity with the whole
 * response. No match, a non-200 code, a parse error or a request failure opens the manual picker
 * through BrandActivity.startIntentBrandandmodel.
 */
package com.velvimex.socialdetection.checks.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.activity.BrandActivity;
import com.velvimex.socialdetection.checks.activity.BrandChooseActivity;
import com.velvimex.socialdetection.checks.bean.BrandByVinModelBeanNew;
import com.velvimex.socialdetection.checks.bean.ModelBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class BrandByVinModel {

    private static BrandByVinModel instance = null;

    /**
     * Double-checked locking creates one shared instance on first use; the instance holds no
     * state.
     */
    public static BrandByVinModel getInstance() {
        if (instance == null) {
            synchronized (BrandByVinModel.class) {
                if (instance == null) {
                    instance = new BrandByVinModel();
                }
            }
        }
        return instance;
    }

    /**
     * The context must be an Activity, since every fallback path casts it to one.
     */
    public void getModelByVin(final Context mContext, String vin, String gbCode, String reportCode) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("vin", vin);
            params.put("gbCode", gbCode);
            params.put("reportCode", reportCode);
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(mContext.getString(R.string.get_model_by_vin), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                // Decodes with the platform default charset, which is UTF-8 on
                                // Android.
                                String json = new String(responseBody.bytes());
                                // An empty body ends the call without navigating or posting
                                // anything.
                                if (!"".equals(json)) {
                                    Type type = new TypeToken<BrandByVinModelBeanNew>() {
                                    }.getType();
                                    BrandByVinModelBeanNew brandByVinBean = new Gson().fromJson(json, type);
                                    // A null bean, a code other than "200", or null or empty data
                                    // all fall back to manual selection.
                                    if (brandByVinBean == null || !"200".equals(brandByVinBean.getCode()) ||
                                            brandByVinBean.getData() == null || brandByVinBean.getData().size() <= 0) {
                                        BrandActivity.startIntentBrandandmodel((Activity) mContext);
                                    } else {
                                        List<BrandByVinModelBeanNew.ScCarModelVO> scCarModelVOList = brandByVinBean.getData();
                                        // An exact single match is chosen automatically, with
                                        // name, brand, series and model codes copied into the
                                        // ModelBean.
                                        if (scCarModelVOList.size() == 1) {
                                            ModelBean modelBean = new ModelBean();
                                            modelBean.setModelName(scCarModelVOList.get(0).getName());
                                            modelBean.setBrandId(scCarModelVOList.get(0).getBrandCode());
                                            modelBean.setNewSeriesId(scCarModelVOList.get(0).getSeriesCode());
                                            modelBean.setCarModelId(scCarModelVOList.get(0).getCode());
                                            RxBusLicenceEvent carTypeEvent = new RxBusLicenceEvent(31011, modelBean);
                                            RxBus2.get().post(carTypeEvent);
                                        } else {
                                            // More than one match lets the user choose; the whole
                                            // bean travels as an Intent extra, which the language
                                            // allows only for Serializable or Parcelable types.
                                            Intent intent = new Intent(mContext, BrandChooseActivity.class);
                                            intent.putExtra("brandByVinBean", brandByVinBean);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure also falls back to manual selection.
                                BrandActivity.startIntentBrandandmodel((Activity) mContext);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // A network failure leads to the same manual picker.
                            BrandActivity.startIntentBrandandmodel((Activity) mContext);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building the request falls back in the same way.
            BrandActivity.startIntentBrandandmodel((Activity) mContext);
        }
    }
}
