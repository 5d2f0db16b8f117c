/*
 * Fetches the cloud detection configuration for a check mode and reports either its data object or
 * a failure message through InterfaceManage.ICallBack. The check type is first mapped to a
 * modelCode query value. A GET then goes out through a fresh RetrofitClinetImpl client with
 * setRetrofitLoading(true), and the reply is parsed into CloudDetectionConfigBean. Unlike the
 * photo models, success here is the code "1", and only the inner data object is passed on.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.CloudDetectionConfigBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * 云检配置查询接口模型类:
 */
public class CloudDetectionConfigModel {

    /**
     * volatile makes the instance written in getInstance visible to other threads once published,
     * which double-checked creation relies on.
     */
    private static volatile CloudDetectionConfigModel instance;

    /**
     * Private constructor, so getInstance is the only way to obtain the model.
     */
    private CloudDetectionConfigModel() {
    }

    public static CloudDetectionConfigModel getInstance() {
        if (null == instance) {
            synchronized (CloudDetectionConfigModel.class) {
                if (null == instance) {
                    instance = new CloudDetectionConfigModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取云检配置
     */
    public void getCloudDetectionConfig(Context context, int checkType, final InterfaceManage.ICallBack mCallBack) {
        String modelCode = "";
        // Only checkType 101 selects "Fast"; every other value, including 0 or negative ones,
        // sends "Standard".
        if (checkType == 101) {
            modelCode = "Fast";
        } else {
            modelCode = "Standard";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("modelCode", modelCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().getL(
                context.getString(R.string.get_car_data_config_api),
                params,
                new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String resultStr = new String(responseBody.bytes());
                            Type type = new TypeToken<CloudDetectionConfigBean>() {
                            }.getType();
                            CloudDetectionConfigBean bean = new Gson().fromJson(resultStr, type);
                            if (null != bean) {
                                String code = bean.getCode();
                                String msg = bean.getMessage();
                                CloudDetectionConfigBean.DataBean data = bean.getData();
                                // Success requires the text code "1" and a non-null data object;
                                // code "1" without data reports ""+msg, which is the text "null"
                                // when the message is missing.
                                if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                    if (null != data) {
                                        if (null != mCallBack) {
                                            mCallBack.onCallBackSuccess(data);
                                        }
                                    } else {
                                        if (null != mCallBack) {
                                            mCallBack.onCallBackFailure("" + msg);
                                        }
                                    }
                                } else {
                                    // Any other code passes the server message through the same
                                    // way, with no fallback text.
                                    if (null != mCallBack) {
                                        mCallBack.onCallBackFailure("" + msg);
                                    }
                                }
                            } else {
                                // A null bean from Gson reports a fixed retry message instead.
                                if (null != mCallBack) {
                                    mCallBack.onCallBackFailure("配置信息获取失败，请重试！");
                                }
                            }

                        } catch (IOException e) {
                            // Only IOException from reading the body is caught; Gson parse errors
                            // are not handled here.
                            e.printStackTrace();
                            if (null != mCallBack) {
                                mCallBack.onCallBackFailure("配置信息获取异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The failure reason is logged under the "cloudCheck" tag when present,
                        // but the caller gets only a fixed retry message.
                        if (null != throwable) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }
                        if (null != mCallBack) {
                            mCallBack.onCallBackFailure("配置信息获取出错，请重试！");
                        }
                    }
                });
    }
}
