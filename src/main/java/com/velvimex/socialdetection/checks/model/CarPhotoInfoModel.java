/*
 * Fetches and submits car photo configuration over HTTP, and turns each server reply into a single
 * callback outcome. getCarInfoConfig sends the report code as a GET query. It hands the whole
 * parsed SocialDetectionConfigBean to ICallBack only when the reply code is "200" and data is
 * present; every other outcome becomes a failure string. The static goSubmit posts a JSON object
 * and reports through ICommonOneSubmitCallBack, passing the data string on success or a
 * SocialDetectionResultBean carrying a code and message on failure. Both requests use a fresh
 * client from RetrofitClinetImpl with setRetrofitLoading(true), and neither method keeps state
 * between calls.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonOneSubmitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 车辆照片配置信息模型
 */
public class CarPhotoInfoModel {

    /**
     * Lazily created single instance; getCarInfoConfig needs it, while goSubmit is static and is
     * called without one.
     */
    private static CarPhotoInfoModel instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock keeps two first callers from each building one.
     */
    public static CarPhotoInfoModel getInstance() {
        if (null == instance) {
            synchronized (CarPhotoInfoModel.class) {
                if (null == instance) {
                    instance = new CarPhotoInfoModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取车辆照片配置信息
     *
     * @param reportCode
     * @param mCallBack
     */
    public void getCarInfoConfig(final Context context, String reportCode, final InterfaceManage.ICallBack mCallBack) {
        // The report code is the only query parameter; a null reportCode is put into the map as
        // is.
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().getL(
                context.getString(R.string.get_car_photo_info),
                params,
                new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // Reads the full body and decodes it with the platform default charset
                            // before Gson parses it.
                            String result = new String(responseBody.bytes());
                            Type type = new TypeToken<SocialDetectionConfigBean>() {
                            }.getType();
                            SocialDetectionConfigBean bean = new Gson().fromJson(result, type);
                            // A null bean from Gson falls through to the generic toast_msg_null
                            // failure at the end.
                            if (null != bean) {
                                String code = bean.getCode();
                                String msg = bean.getMsg();
                                SocialDetectionConfigBean.DataBean data = bean.getData();
                                // Success needs both the text code "200" and a non-null data
                                // object; the callback then gets the whole bean, not just data, so
                                // callers can read code and msg from it too.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (null != data) {
                                        if (null != mCallBack) {
                                            mCallBack.onCallBackSuccess(bean);
                                        }
                                    } else {
                                        if (null != mCallBack) {
                                            // Concatenating with "" turns a null msg into the text
                                            // "null", so a 200 reply without data and without msg
                                            // reports "null".
                                            mCallBack.onCallBackFailure("" + msg);
                                        }
                                    }
                                } else {
                                    // For a non-200 code the server msg is preferred; an empty or
                                    // missing msg falls back to the toast_msg_null resource text.
                                    if (!TextUtils.isEmpty(msg)) {
                                        if (null != mCallBack) {
                                            mCallBack.onCallBackFailure("" + msg);
                                        }
                                    } else {
                                        if (null != mCallBack) {
                                            mCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                        }
                                    }
                                }
                            } else {
                                if (null != mCallBack) {
                                    mCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != mCallBack) {
                                mCallBack.onCallBackFailure(context.getString(R.string.toast_exception));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failures map to the toast_port_error text; the throwable
                        // itself is not passed on.
                        if (null != mCallBack) {
                            mCallBack.onCallBackFailure(context.getString(R.string.toast_port_error));
                        }
                    }
                });
    }

    /**
     * 提交车辆照片配置信息
     *
     * @param context
     * @param params
     * @param iCommonDataCallBack
     */
    public static void goSubmit(Context context, JSONObject params, final ICommonOneSubmitCallBack iCommonDataCallBack) {
        // A null params object returns at once, without a request and without calling the
        // callback.
        if (null == params) {
            return;
        }
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.submit_car_photo_info),
                        params,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody response) {
                                try {
                                    String resultStr = new String(response.bytes());
                                    Type type = new TypeToken<SocialDetectionResultBean>() {
                                    }.getType();
                                    SocialDetectionResultBean resultBean = new Gson().fromJson(resultStr, type);
                                    String strMsg = resultBean.getMsg();
                                    // Success needs a non-null data string and code "200"; a
                                    // non-200 code with data present still goes to onFailure with
                                    // the parsed bean, e.g. code "500" with data "x" gives
                                    // onFailure(bean, null).
                                    if (null != resultBean && null != resultBean.getData()) {
                                        String strCode = resultBean.getCode();
                                        String strData = resultBean.getData();
                                        if (!TextUtils.isEmpty(strCode) && strCode.equals("200")) {
                                            if (null != iCommonDataCallBack) {
                                                iCommonDataCallBack.onSuccess(strData);
                                            }
                                        } else {
                                            if (null != iCommonDataCallBack) {
                                                iCommonDataCallBack.onFailure(resultBean, null);
                                            }
                                        }
                                    } else {
                                        if (null != iCommonDataCallBack) {
                                            // Missing data is reported as failure; when the bean
                                            // has no message of its own, a fixed retry message is
                                            // written into it first so the caller has text to
                                            // show.
                                            if (!TextUtils.isEmpty(strMsg)) {
                                                iCommonDataCallBack.onFailure(resultBean, null);
                                            } else {
                                                resultBean.setMsg("提交信息未获取到成功的响应信息，请重试！");
                                                iCommonDataCallBack.onFailure(resultBean, null);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (null != iCommonDataCallBack) {
                                        // Read or parse errors are reported with a new bean coded
                                        // "500" and a fixed message, and this is the only path
                                        // that hands the exception to the caller.
                                        SocialDetectionResultBean resultBean = new SocialDetectionResultBean();
                                        resultBean.setCode("500");
                                        resultBean.setMsg("提交异常，请重试！");
                                        iCommonDataCallBack.onFailure(resultBean, e);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (null != iCommonDataCallBack) {
                                    // Transport failures also produce a "500" bean with a fixed
                                    // message, but pass null instead of the throwable.
                                    SocialDetectionResultBean resultBean = new SocialDetectionResultBean();
                                    resultBean.setCode("500");
                                    resultBean.setMsg("提交出错，请重试！");
                                    iCommonDataCallBack.onFailure(resultBean, null);
                                }
                            }
                        });
    }
}
