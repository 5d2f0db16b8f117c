/*
 * Fetches a list and a history of people-and-car source records, both parsed as
 * FollowPeopleCarSourceBean, and delivers them to a UICallBack. Each method builds a client with a
 * timeout setting of 3000, sends the caller's parameter map through getL to an endpoint named by a
 * string resource and parses the body with Gson. A bean with code "200" is passed on. Otherwise
 * the user sees a toast taken from the bean's msg, the body's ErrorMessage field or a generic
 * string, and the callback receives null. Transport failures and unreadable bodies also raise a
 * toast and return null, while an exception thrown while starting a request only raises a toast.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.FollowPeopleCarSourceBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowPeopleCarSourceModel {

    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    private static FollowPeopleCarSourceModel instance;

    /**
     * Returns the shared instance, creating it under the class lock on first use; the repeated
     * null check keeps it to one object when threads race.
     */
    public static FollowPeopleCarSourceModel getInstance() {
        if (instance == null) {
            synchronized (FollowPeopleCarSourceModel.class) {
                if (instance == null) {
                    instance = new FollowPeopleCarSourceModel();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * Passes mParams unchanged to the people-car source endpoint; the result arrives later through
     * mCallBack, with 0 as the first argument in every call.
     */
    public void getPeopleCarList(final Context mContext, HashMap<String, String> mParams, final InterfaceManage.UICallBack mCallBack) {
        try {
            // The timeout setting is applied to RetrofitClinetImpl before newRetrofitClient builds
            // the client in this chain.
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(mContext.getString(R.string.get_people_car_source), mParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            // bytes() reads the full body and may throw IOException, which is
                            // handled by the catch below.
                            try {
                                //解析服务器返回的数据
                                String mBodyStr = new String(responseBody.bytes());
                                // An empty body is rejected with the no-message toast and a null
                                // result before any parsing.
                                if ("".equals(mBodyStr)) {
                                    Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                    return;
                                }
                                TypeToken<FollowPeopleCarSourceBean> token = new TypeToken<FollowPeopleCarSourceBean>() {
                                };
                                Gson mGson = new Gson();
                                FollowPeopleCarSourceBean mBean = mGson.fromJson(mBodyStr, token.getType());
                                // Only a code equal to the string "200" counts as success; a null
                                // bean or null code fails.
                                if (mBean == null || !"200".equals(mBean.getCode())) {
                                    // && binds before ||, so for example code "401" with msg
                                    // "expired" toasts "expired", while code "401" with empty msg
                                    // and null data looks for ErrorMessage in the raw body.
                                    if (mBean == null || TextUtils.isEmpty(mBean.getMsg()) && mBean.getData() == null) {
                                        try {
                                            JSONObject mjson = new JSONObject(mBodyStr);
                                            // An absent ErrorMessage gives an empty string and
                                            // leads to the generic toast.
                                            String data = mjson.optString("ErrorMessage");
                                            if (!TextUtils.isEmpty(data)) {
                                                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // The body was not a JSON object, so the exception
                                            // toast is shown instead.
                                            e.printStackTrace();
                                            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, mBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    // Every failure path in this branch still ends with a null
                                    // callback, so the caller gets one response.
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                    return;
                                }
                                if (mCallBack != null) {
                                    // Only a "200" bean reaches the caller.
                                    mCallBack.onResponse(0, mBean);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed body read shows the exception toast and returns null.
                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // The transport error itself is not shown; the user sees a fixed
                            // port-error toast.
                            Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Failures while building or starting the request only raise a toast; mCallBack is not
            // called on this path.
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same flow as getPeopleCarList against the history endpoint, except that it has
     * no early empty-body check.
     */
    public void getPeopleCarHistory(final Context mContext, HashMap<String, String> mParams, final InterfaceManage.UICallBack mCallBack) {
        try {
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(mContext.getString(R.string.get_people_car_source_history), mParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                //解析服务器返回的数据
                                String mBodyStr = new String(responseBody.bytes());
                                TypeToken<FollowPeopleCarSourceBean> token = new TypeToken<FollowPeopleCarSourceBean>() {
                                };
                                Gson mGson = new Gson();
                                // Without that check, an empty body reaches this point as a null
                                // bean from Gson and takes the ErrorMessage path below.
                                FollowPeopleCarSourceBean mBean = mGson.fromJson(mBodyStr, token.getType());
                                if (mBean == null || !"200".equals(mBean.getCode())) {
                                    // The raw body is consulted when the bean is null or has
                                    // neither msg nor data; otherwise the bean's msg is shown.
                                    if (mBean == null || TextUtils.isEmpty(mBean.getMsg()) && mBean.getData() == null) {
                                        try {
                                            JSONObject mjson = new JSONObject(mBodyStr);
                                            // optString returns an empty string for a missing key,
                                            // which selects the generic toast.
                                            String data = mjson.optString("ErrorMessage");
                                            if (!TextUtils.isEmpty(data)) {
                                                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // The body could not be read as a JSON object, so the
                                            // exception toast is used.
                                            e.printStackTrace();
                                            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, mBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    // The caller still gets a null response after any failure
                                    // toast.
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                    return;
                                }
                                if (mCallBack != null) {
                                    // The history bean is delivered only when its code is "200".
                                    mCallBack.onResponse(0, mBean);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed body read shows the exception toast and returns null.
                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Network failure: a fixed port-error toast, then a null result.
                            Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // As in getPeopleCarList, a failure while starting the request raises only the
            // exception toast.
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
