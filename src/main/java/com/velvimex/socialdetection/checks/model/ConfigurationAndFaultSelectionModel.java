/*
 * Fetches the configuration and fault item list and submits the selections made from it, each
 * through one network call on a RetrofitClinetImpl client with a timeout setting of 3000. Both
 * methods read the whole response body as text, parse it with Gson into a bean and count it as a
 * success only when the bean's code equals "200". An empty body, a non-200 code, an unreadable
 * body or a transport failure each raises a toast and hands null to the UICallBack, so callers
 * tell success from failure by checking the object for null. The first argument given to the
 * callback is 0 in every call, and the class keeps no state between calls.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationAndFaultSelectionModel {

    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    private static ConfigurationAndFaultSelectionModel instance;

    /**
     * Returns the shared instance and creates it on first use; the second null check inside the
     * class lock means two threads that both saw null still build only one object.
     */
    public static ConfigurationAndFaultSelectionModel getInstance() {
        if (instance == null) {
            synchronized (ConfigurationAndFaultSelectionModel.class) {
                if (instance == null) {
                    instance = new ConfigurationAndFaultSelectionModel();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * 获取配置项和故障项列表数据
     */
    public void getConfigurationList(final Context mContext, HashMap<String, String> mParams, final InterfaceManage.UICallBack mCallBack) {
        // Sends mParams through getL to the configuration-info endpoint named by a string resource
        // and answers asynchronously through mCallBack, so the method returns before any result
        // arrives.
        try {
            // The timeout is set on RetrofitClinetImpl before newRetrofitClient is called in the
            // same chain.
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(mContext.getString(R.string.get_configuration_info), mParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            // bytes() reads the whole body at once and can throw IOException,
                            // which the catch below handles; the String is decoded with the
                            // platform default charset, UTF-8 on Android.
                            try {
                                //解析服务器返回的数据
                                String mBodyStr = new String(responseBody.bytes());
                                // An empty body gets the generic no-message toast and ends with a
                                // null result before Gson ever sees it.
                                if ("".equals(mBodyStr)) {
                                    Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                    return;
                                }
                                // The anonymous TypeToken subclass keeps the bean type so Gson
                                // knows which class to build.
                                TypeToken<ConfigrationAndFaultSelectionBean> token = new TypeToken<ConfigrationAndFaultSelectionBean>() {
                                };
                                Gson mGson = new Gson();
                                ConfigrationAndFaultSelectionBean mBean = mGson.fromJson(mBodyStr, token.getType());
                                // Success needs a bean whose code equals the string "200"; because
                                // equals is called on the literal, a null code simply counts as a
                                // failure.
                                if (mBean == null || !"200".equals(mBean.getCode())) {
                                    // && binds tighter than ||, so the raw JSON is consulted when
                                    // the bean is null or has neither msg nor data; for example
                                    // code "500" with empty msg and null data reads ErrorMessage
                                    // from the body, while code "500" with msg "busy" shows
                                    // "busy".
                                    if (mBean == null || TextUtils.isEmpty(mBean.getMsg()) && mBean.getData() == null) {
                                        try {
                                            JSONObject mjson = new JSONObject(mBodyStr);
                                            // optString gives an empty string when ErrorMessage is
                                            // absent, which falls through to the generic toast
                                            // below.
                                            String data = mjson.optString("ErrorMessage");
                                            if (!TextUtils.isEmpty(data)) {
                                                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // Reached when the body text cannot be parsed as a
                                            // JSON object.
                                            e.printStackTrace();
                                            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, mBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    // Failure paths still call back, with null, so the caller gets
                                    // exactly one response on each of them.
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                    return;
                                }
                                // Only this path hands the parsed bean to the caller.
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, mBean);
                                }
                            } catch (IOException e) {
                                // A failed body read gets the exception toast and a null result.
                                e.printStackTrace();
                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Transport-level failure: the throwable is neither shown nor logged,
                            // only a fixed port-error toast appears.
                            Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while building or starting the request; on this path only
            // a toast is shown and mCallBack is not invoked.
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 配置项和故障项选择后状态提交
     */
    public void goSubmit(final Context mContext, String mJson, final InterfaceManage.UICallBack mCallBack) {
        // If mJson is not valid JSON, the exception is printed and mJsonObj stays null when it is
        // passed to postJsonObject.
        JSONObject mJsonObj = null;
        try {
            mJsonObj = new JSONObject(mJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Posts the JSON object to the submit endpoint; the reply is handled in the same way
            // as getConfigurationList but parsed into ProcessPhotoSubmitBean.
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .postJsonObject(mContext.getString(R.string.submit_configuration_info), mJsonObj, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                //解析服务器返回的数据
                                String mBodyStr = new String(responseBody.bytes());
                                if ("".equals(mBodyStr)) {
                                    Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                    return;
                                }
                                TypeToken<ProcessPhotoSubmitBean> token = new TypeToken<ProcessPhotoSubmitBean>() {
                                };
                                Gson mGson = new Gson();
                                // The submit reply's code, msg and data drive the same success and
                                // message checks as the list request.
                                ProcessPhotoSubmitBean mBean = mGson.fromJson(mBodyStr, token.getType());
                                if (mBean == null || !"200".equals(mBean.getCode())) {
                                    // Same precedence as in the list request: the body's
                                    // ErrorMessage is used only when the bean is null or has no
                                    // msg and no data.
                                    if (mBean == null || TextUtils.isEmpty(mBean.getMsg()) && mBean.getData() == null) {
                                        try {
                                            JSONObject mjson = new JSONObject(mBodyStr);
                                            String data = mjson.optString("ErrorMessage");
                                            if (!TextUtils.isEmpty(data)) {
                                                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, mBean.getMsg(), Toast.LENGTH_SHORT).show();

                                    }
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                    return;
                                }
                                if (mCallBack != null) {
                                    // The parsed submit reply reaches the caller only when its
                                    // code is "200".
                                    mCallBack.onResponse(0, mBean);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Unlike the list request, a failure while starting the submit also reports null to
            // mCallBack, and does so before the toast.
            e.printStackTrace();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
