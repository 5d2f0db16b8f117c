/*
 * Sends three HTTP requests for valuation data through the RetrofitClinetImpl singleton, each with
 * setRetrofitLoading(false) and a newly built client, and parses the raw ResponseBody text with
 * Gson. Endpoint paths come from string resources. Parameters are either built inline or produced
 * by ParameterUtils. Results go back only through the callback objects passed in, and nothing is
 * returned directly. The methods share no state and may be called in any order. The success code
 * differs by method: requestValuationInfo accepts code 1, while saveValuationListMode and
 * queryValuationListMode accept code 0.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.bean.ValuationResultBean;
import com.velvimex.socialdetection.checks.contract.ValuationListContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ValuationListModel implements ValuationListContract.Model {

    @Override
    public void requestValuationInfo(Context context, String mtrader_code_second, final InterfaceManage.CallBackValuationInfo mCallBackValuationInfoList) {
        // Starts from an empty map, so getL receives no parameters from this method.
        HashMap<String, String> mHashMap = new HashMap<>();
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.get_web_report_image_list_api), mHashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody data) {
                        try {
                            String json = new String(data.bytes());
                            LogComUtil.i("requestValuationInfo->", json);
                            // The anonymous TypeToken subclass captures ValuationInfoBean as a
                            // reflective Type for Gson's fromJson.
                            Type type = new TypeToken<ValuationInfoBean>() {
                            }.getType();
                            ValuationInfoBean mValuationInfoBean = new Gson().fromJson(json, type);
                            // Only code 1 leads to the callback. Any other code, such as 0 or -1,
                            // ends the method without notifying the caller.
                            if (mValuationInfoBean.getCode() == 1) {//返回成功啦
                                ValuationInfoBean.DataBean mDataBean = mValuationInfoBean.getData();
                                if (mCallBackValuationInfoList != null) {
                                    mCallBackValuationInfoList.getCallBackValuationInfo(mDataBean);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The guard keeps a null throwable from causing an exception while
                        // logging. Network failures are only logged, and CallBackValuationInfo is
                        // not told.
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void saveValuationListMode(Context context, URLBuilder.SaveValuationListURLEntity postExtraParams, final ICommonDataCallBack iCommonDataCallBack) {
        // ParameterUtils converts the entity into the string map that postL sends. Its field
        // mapping lives in that class.
        HashMap<String, String> mHashMap = ParameterUtils.getInstance().setPostRequestParams(postExtraParams);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postL(context.getString(R.string.get_eval_evalution_api), mHashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody response) {
                        try {
                            String json = new String(response.bytes());
                            LogComUtil.i("saveValuationListMode->",json);
                            Type type = new TypeToken<ValuationResultBean>() {
                            }.getType();
                            ValuationResultBean mValuationResultBean = new Gson().fromJson(json, type);
                            // Code 0 passes only the DataBean to onSuccess. Any other code goes to
                            // onFailure with the server message.
                            if (mValuationResultBean.getCode() == 0) {
                                ValuationResultBean.DataBean data = mValuationResultBean.getData();
                                if (iCommonDataCallBack != null) iCommonDataCallBack.onSuccess(data);
                            } else {
                                // Concatenating with the empty string turns a null msg into the
                                // text "null", so onFailure never receives a null message from
                                // this branch.
                                if (iCommonDataCallBack != null) iCommonDataCallBack.onFailure(""+mValuationResultBean.getMsg(),null);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed body read reports the same fixed message as a transport
                            // failure, with null as the second argument.
                            if (iCommonDataCallBack != null) iCommonDataCallBack.onFailure("表单提交失败!",null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        // This runs whether or not throwable was null, so every transport failure
                        // reaches iCommonDataCallBack once when it is set.
                        if (iCommonDataCallBack != null) iCommonDataCallBack.onFailure("表单提交失败!",null);
                    }
                });
    }

    @Override
    public void queryValuationListMode(Context context, String mStringBuilder, final InterfaceManage.CallBackValuationQueryList mCallBackValuationQueryList) {
        Map<String, String> mHashMap = new HashMap<>();
        // The caller's pre-built string is sent as the single parameter under the key "json"; this
        // method does not check or change it.
        mHashMap.put("json", mStringBuilder);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.get_query_evalution_api), mHashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody data) {
                        try {
                            String json = new String(data.bytes());
                            // This log line uses the same tag as requestValuationInfo, so entries
                            // from the two methods look alike in the log.
                            LogComUtil.i("requestValuationInfo->", json);
                            Type type = new TypeToken<ValuationInfoBean>() {
                            }.getType();
                            ValuationInfoBean mValuationInfoBean = new Gson().fromJson(json, type);
                            // Here code 0 means success, unlike the code 1 check in
                            // requestValuationInfo. The response still parses into
                            // ValuationInfoBean and goes out through CallBackValuationQueryList.
                            if (mValuationInfoBean.getCode() == 0) {//返回成功啦
                                ValuationInfoBean.DataBean mDataBean = mValuationInfoBean.getData();
                                if (mCallBackValuationQueryList != null) {
                                    mCallBackValuationQueryList.getCallBackValuationQueryList(mDataBean);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // As in requestValuationInfo, failures are only logged and the query
                        // callback is not invoked.
                        if (throwable != null) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                    }
                });
    }


}
