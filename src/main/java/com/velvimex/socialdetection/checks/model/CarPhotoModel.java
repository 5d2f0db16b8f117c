/*
 * Loads and submits car photo data over HTTP, showing a Toast on failure paths and reporting
 * results through InterfaceManage.UICallBack. getCarPhotoList sends a GET with the caller's
 * parameter map and parses the reply as ProcessPhotoBean. goSubmit parses a JSON string into a
 * JSONObject, posts it, and parses the reply as ProcessPhotoSubmitBean. Both reply handlers check
 * in the same order: empty body first, then code "200". On failure they take the message from the
 * bean, or from an "ErrorMessage" field in the raw JSON when the bean has neither message nor
 * data. onResponse is called with 0 as its first argument each time, with the bean as the second
 * argument on success and null on the failure paths that call back. Both requests set a timeout
 * value of 3000 on a fresh RetrofitClinetImpl client instead of the loading flag the other models
 * set.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆照片信息模型
 */
public class CarPhotoModel {

    /**
     * Lazily created single instance; the methods keep no state of their own, so the instance only
     * gives callers a shared entry point.
     */
    private static CarPhotoModel instance;

    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * instance.
     */
    public static CarPhotoModel getInstance() {
        if (null == instance) {
            synchronized (CarPhotoModel.class) {
                if (null == instance) {
                    instance = new CarPhotoModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取车辆照片信息
     *
     * @param context
     * @param params
     * @param mCallBack
     */
    public void getCarPhotoList(final Context context, HashMap<String, String> params,
                                final InterfaceManage.UICallBack mCallBack) {
        try {
            // The outer try covers only exceptions thrown while building and sending the request;
            // on that path a Toast is shown, but mCallBack is not called.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient().getL(
                    context.getString(R.string.get_car_photo),
                    params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody response) {
                            try {
                                // The whole body is read into a string with the platform default
                                // charset; an empty string skips parsing and goes straight to the
                                // toast_msg_null failure.
                                String result = new String(response.bytes());
                                if (!"".equals(result)) {
                                    Type type = new TypeToken<ProcessPhotoBean>() {
                                    }.getType();
                                    ProcessPhotoBean bean = new Gson().fromJson(result, type);
                                    // Only the text code "200" counts as success, and the parsed
                                    // bean is passed on unchanged.
                                    if (null != bean && "200".equals(bean.getCode())) {
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, bean);
                                        }
                                    } else {
                                        // When the bean has neither msg nor data, the raw reply is
                                        // parsed again as JSON to look for an "ErrorMessage"
                                        // field.
                                        if (TextUtils.isEmpty(bean.getMsg()) && null == bean.getData()) {
                                            try {
                                                JSONObject jsObj = new JSONObject(result);
                                                // optString returns an empty string when the key is
                                                // missing, which selects the toast_msg_null text
                                                // below; e.g. {"ErrorMessage":"busy"} toasts "busy",
                                                // while {"code":"500"} toasts the toast_msg_null
                                                // text.
                                                String msg = jsObj.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(msg)) {
                                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context,
                                                            context.getString(R.string.toast_msg_null),
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            } catch (JSONException e) {
                                                // If the raw reply cannot be read as a JSON object,
                                                // the toast_exception text is shown instead.
                                                e.printStackTrace();
                                                Toast.makeText(context,
                                                        context.getString(R.string.toast_exception),
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        } else {
                                            // Toasts bean.getMsg() as is, which is an empty text
                                            // when the reply carries data but no msg.
                                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Every non-200 outcome still calls back with null after
                                        // its Toast, so the caller learns the request has ended.
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context,
                                            context.getString(R.string.toast_msg_null),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                    if (null != mCallBack) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e) {
                                // Only IOException from reading the body is caught here; a Gson
                                // parse error on malformed JSON is not handled by this handler.
                                e.printStackTrace();
                                Toast.makeText(context,
                                        context.getString(R.string.toast_exception),
                                        Toast.LENGTH_SHORT)
                                        .show();
                                if (null != mCallBack) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Transport failures toast the toast_port_error text and call back
                            // with null; the throwable is dropped.
                            Toast.makeText(context,
                                    context.getString(R.string.toast_port_error),
                                    Toast.LENGTH_SHORT)
                                    .show();
                            if (null != mCallBack) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,
                    context.getString(R.string.toast_exception),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 提交车辆照片信息
     *
     * @param context
     * @param params
     * @param mCallBack
     */
    public void goSubmit(final Context context, String params,
                         final InterfaceManage.UICallBack mCallBack) {
        // A parse failure is only logged: jsObj stays null and the request is still posted with
        // it.
        JSONObject jsObj = null;
        try {
            jsObj = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Same client setup and timeout as getCarPhotoList, posting the parsed object to the
            // submit_car_photo endpoint.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .postJsonObject(
                            context.getString(R.string.submit_car_photo),
                            jsObj,
                            new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody response) {
                                    try {
                                        // The reply handling below mirrors getCarPhotoList step
                                        // for step, except that it parses into
                                        // ProcessPhotoSubmitBean.
                                        String result = new String(response.bytes());
                                        if (!"".equals(result)) {
                                            Type type = new TypeToken<ProcessPhotoSubmitBean>() {
                                            }.getType();
                                            ProcessPhotoSubmitBean bean =
                                                    new Gson().fromJson(result, type);
                                            // Success is the text code "200"; the parsed submit
                                            // bean goes to the callback unchanged.
                                            if (null != bean && "200".equals(bean.getCode())) {
                                                if (null != mCallBack) {
                                                    mCallBack.onResponse(0, bean);
                                                }
                                            } else {
                                                // With neither msg nor data in the bean, the raw
                                                // reply is searched for an "ErrorMessage" field; a
                                                // missing field yields an empty string and the
                                                // toast_msg_null text.
                                                if (TextUtils.isEmpty(bean.getMsg()) && null == bean.getData()) {
                                                    try {
                                                        // This local jsObj shadows the outer request object
                                                        // and holds only the reply.
                                                        JSONObject jsObj = new JSONObject(result);
                                                        String msg = jsObj.optString("ErrorMessage");
                                                        if (!TextUtils.isEmpty(msg)) {
                                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(context,
                                                                    context.getString(R.string.toast_msg_null),
                                                                    Toast.LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(context,
                                                                context.getString(R.string.toast_exception),
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    }
                                                } else {
                                                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                                // Each non-200 reply calls back with null after its
                                                // Toast.
                                                if (null != mCallBack) {
                                                    mCallBack.onResponse(0, null);
                                                }
                                            }
                                        } else {
                                            // An empty body gives the toast_msg_null text and a
                                            // null callback.
                                            Toast.makeText(context,
                                                    context.getString(R.string.toast_msg_null),
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                            if (null != mCallBack) {
                                                mCallBack.onResponse(0, null);
                                            }
                                        }
                                    } catch (IOException e) {
                                        // As in getCarPhotoList, only IOException from reading the
                                        // body is caught here.
                                        e.printStackTrace();
                                        Toast.makeText(context,
                                                context.getString(R.string.toast_exception),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    // Transport failures toast the toast_port_error text and call
                                    // back with null.
                                    Toast.makeText(context,
                                            context.getString(R.string.toast_port_error),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                    if (null != mCallBack) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            });
        } catch (Exception e) {
            // Unlike getCarPhotoList, a setup failure here calls back with null before the
            // toast_exception Toast, so the caller still hears back.
            e.printStackTrace();
            if (null != mCallBack) {
                mCallBack.onResponse(0, null);
            }
            Toast.makeText(context,
                    context.getString(R.string.toast_exception),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
