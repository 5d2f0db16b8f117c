/*
 * Searches car brands by keyword with a GET request and reports through a UICallBack, always with
 * type 0. The parsed BrandSearchBean is passed on only when the reply's code is "200". A non-200
 * reply, an IOException while reading the body, a request failure or an exception while building
 * the request each pass null instead.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.BrandSearchBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class BrandSearchModel {
    private static BrandSearchModel instance = null;

    /**
     * Double-checked locking creates one shared instance on first use.
     */
    public static BrandSearchModel getInstance() {

        if (instance == null) {
            synchronized (BrandSearchModel.class) {
                if (instance == null) {
                    instance = new BrandSearchModel();
                }
            }
        }
        return instance;
    }

    /**
     * mCallBack may be null; every reporting path checks it first.
     */
    public void getBrandSearchData(final Context mContext, String key, final InterfaceManage.UICallBack mCallBack) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("key", key);
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(mContext.getString(R.string.get_brand_search), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                String json = new String(responseBody.bytes());
                                // An empty body returns without calling the callback at all.
                                if (!"".equals(json)) {
                                    Type type = new TypeToken<BrandSearchBean>() {
                                    }.getType();
                                    BrandSearchBean brandSearchBean = new Gson().fromJson(json, type);
                                    // A null bean or any code other than "200" is reported as
                                    // null.
                                    if (brandSearchBean == null || !"200".equals(brandSearchBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    } else {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, brandSearchBean);
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                // This handler covers only an IOException from reading the body.
                                e.printStackTrace();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // A network failure is reported as null.
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building the request is reported as null as well.
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
        }
    }
}
