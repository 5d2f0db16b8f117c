/*
 * Fetches reference sample data for check items from the server: either all samples, or those for
 * one check item selected through the request params. Both calls send a GET with the caller's
 * params and parse the reply with Gson into their own bean type. They then report to an
 * InterfaceManage.UICallBack with onResponse(0, bean) on code "200", or show a Toast and call back
 * with null. The error Toast text comes from the bean's msg, then a top-level "ErrorMessage" in
 * the raw JSON, then a generic string resource. The two methods are independent and share no
 * state.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.ReferenceGalleryAllDataBean;
import com.velvimex.socialdetection.checks.bean.ReferenceGalleryPartDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods and no fields, so calls can be made in any order and from any caller without
 * setup.
 */
public class ReferenceGalleryModel {
    /**
     * Requests getAllCheckItemSampleData with params and returns a ReferenceGalleryAllDataBean
     * through mCallBack on success; any other outcome ends in a Toast and a null payload.
     */
    public static void getAllCheckItemSampleData(final Context context, HashMap<String, String> params, final InterfaceManage.UICallBack mCallBack) {
        try {
            // A new client with timeout 3000 is built for each request, so no connection settings
            // carry over between calls.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient()
                    .getL(context.getString(R.string.getAllCheckItemSampleData), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                // Reads the full body; an IOException from bytes() goes to the
                                // catch below.
                                String json = new String(data.bytes());
                                if (!"".equals(json)) {
                                    Type type = new TypeToken<ReferenceGalleryAllDataBean>() {
                                    }.getType();
                                    ReferenceGalleryAllDataBean bean = new Gson().fromJson(json, type);
                                    // Only the exact string "200" counts as success; a missing
                                    // code or any other value is treated as an error reply.
                                    if (null != bean && "200".equals(bean.getCode())) {
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, bean);
                                        }
                                    } else {
                                        // Chooses the Toast text. Example: {"code":"404","msg":"no
                                        // sample"} shows "no sample" directly, while
                                        // {"ErrorMessage":"timeout"} has no msg or data, so the
                                        // raw JSON is parsed and "timeout" is shown.
                                        if (bean == null || (TextUtils.isEmpty(bean.getMsg()) && bean.getData() == null)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(json);
                                                // optString returns "" for a missing key, which
                                                // leads to the generic toast_msg_null text.
                                                String errorMessage = jsonObject.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException jsonEx) {
                                                // A body that is not a JSON object lands here and
                                                // shows the generic exception message.
                                                jsonEx.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        if (null != mCallBack) {
                                            // Error replies still call back, with null, so the
                                            // caller can leave a loading state.
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    // An empty body is treated like a reply with no message:
                                    // generic Toast plus a null callback.
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (null != mCallBack) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e) {
                                // Only IOException is caught; an unchecked Gson parse error is not
                                // handled inside this method.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (null != mCallBack) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Network failure: the Throwable's details are not shown, only
                            // toast_port_error.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (null != mCallBack) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception ex) {
            // Setup errors show a Toast but do not invoke mCallBack.
            ex.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as getAllCheckItemSampleData, but calls getSampleDataByCheckItemCode and parses a
     * ReferenceGalleryPartDataBean, so params are expected to identify the check item.
     */
    public static void getSampleDataByCheckItemCode(final Context context, HashMap<String, String> params, final InterfaceManage.UICallBack mCallBack) {
        try {
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient()
                    .getL(context.getString(R.string.getSampleDataByCheckItemCode), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                String json = new String(data.bytes());
                                if (!"".equals(json)) {
                                    Type type = new TypeToken<ReferenceGalleryPartDataBean>() {
                                    }.getType();
                                    ReferenceGalleryPartDataBean bean = new Gson().fromJson(json, type);
                                    // Success needs a non-null bean whose code equals "200"; the
                                    // typed bean is then passed to the callback.
                                    if (null != bean && "200".equals(bean.getCode())) {
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, bean);
                                        }
                                    } else {
                                        // Toast order as above: the bean's msg, else
                                        // "ErrorMessage" from the raw body, else the generic
                                        // resource.
                                        if (bean == null || (TextUtils.isEmpty(bean.getMsg()) && bean.getData() == null)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(json);
                                                String errorMessage = jsonObject.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException jsonEx) {
                                                jsonEx.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        if (null != mCallBack) {
                                            // Every non-"200" outcome reports null after its
                                            // Toast.
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    // An empty body shows toast_msg_null and calls back with null.
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (null != mCallBack) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (null != mCallBack) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Transport failures always show toast_port_error and call back with
                            // null.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (null != mCallBack) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            // Exceptions while building or sending the request show only a Toast; no callback
            // follows.
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
