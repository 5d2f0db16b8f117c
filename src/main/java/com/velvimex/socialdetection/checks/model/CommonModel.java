/*
 * Wraps the HTTP calls of the inspection feature behind one lazily created shared instance. Each
 * method builds a query map or JSON body, configures a client from
 * RetrofitClinetImpl.getInstance(context), and sends the request to an endpoint path read from a
 * string resource. The response body is read into a string, parsed with Gson into a bean, and
 * checked against a success code. On success the bean or its data part goes to the caller's
 * callback. Read errors, unmatched codes and transport failures each produce their own fixed
 * message. The class holds no state besides the singleton reference.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.PersonalCenterBean;
import com.velvimex.socialdetection.checks.bean.ReportURLBean;
import com.velvimex.socialdetection.checks.bean.UpLoadDetectionDataResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach the shared object through getInstance(); the private constructor stops any other
 * code from creating further copies.
 */
public class CommonModel {
    /**
     * volatile means other threads see the reference written in getInstance only after
     * construction has finished, which the double-checked locking below relies on.
     */
    private volatile static CommonModel instance;

    private CommonModel() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists. The
     * inner test, run under the lock, stops two threads that both saw null from each creating an
     * object.
     */
    public static CommonModel getInstance() {
        if (instance == null) {
            synchronized (CommonModel.class) {
                if (instance == null) {
                    instance = new CommonModel();
                }
            }
        }
        return instance;
    }

    /**
     * 请求车源信息接口
     *
     * @param context
     */
    public void requestCarSourceApi(final Context context, final String userId, final InterfaceManage.ICallBackCarSource iCallBackCarSource) {
        // userId is the only query parameter of this GET request.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // This is the only request in the class that passes false to setRetrofitLoading. The
        // setters run before newRetrofitClient, which builds the client that getL then uses.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false)
                .newRetrofitClient().getL(context.getString(R.string.get_car_source_info_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body into memory, and new String decodes it with the
                    // platform default charset. An IOException while reading goes to the catch
                    // below.
                    String responsBody = new String(responseBody.bytes());
                    LogComUtil.i("cloudCheck", " -> requestCarSourceApi：" + responsBody);
                    // The anonymous TypeToken subclass captures the bean type for Gson; for a
                    // non-generic class this matches passing CarSourceBean.class.
                    Type mType = new TypeToken<CarSourceBean>() {
                    }.getType();
                    // Gson returns null for an empty body, which the null branch below reports
                    // with a fixed not-found message.
                    CarSourceBean carSourceBean = new Gson().fromJson(responsBody, mType);
                    if (carSourceBean != null) {
                        int code = carSourceBean.getCode();
                        String msg = carSourceBean.getMsg();
                        // Car source is the only endpoint whose success code is the int 0; the
                        // others compare a string code with "1" or "200".
                        if (code == 0) {
                            // The list is passed through unchanged, so it may be null or empty
                            // when the server sends no data.
                            List<CarSourceBean.DataBean> carSourceInfos = carSourceBean.getData();
                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onSuccessCarSourceResult(carSourceInfos);
                            }
                        } else {
                            if (iCallBackCarSource != null) {
                                // msg + "" turns a null message into the text "null" instead of
                                // passing null on. For example, a body of {"code":5} reaches the
                                // callback as "null".
                                iCallBackCarSource.onFailureCarSourceResult(msg + "");
                            }
                        }
                    } else {
                        if (iCallBackCarSource != null) {
                            iCallBackCarSource.onFailureCarSourceResult("未查询到车源信息，请重试！");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // All failure kinds arrive through the same onFailureCarSourceResult. Only the
                    // message text separates a read error from a server code or a network error.
                    if (iCallBackCarSource != null) {
                        iCallBackCarSource.onFailureCarSourceResult("车源信息查询异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // throwable is null-checked only for the log line; the callback is told in every
                // case.
                if (throwable != null)
                    LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                if (iCallBackCarSource != null) {
                    iCallBackCarSource.onFailureCarSourceResult("车源信息查询出错，请重试！");
                }
            }
        });
    }


    /**
     * 请求个人中心接口
     *
     * @param context
     * @param memberCode
     * @param systemUserId
     * @param iCommonDataCallBack
     */
    public void requestPersonalCenterApi(final Context context, final String memberCode, final String systemUserId, final ICommonDataCallBack iCommonDataCallBack) {
        // The request body is a JSON object with two fields. On Android's org.json, putting a null
        // value removes the key, so a null memberCode or systemUserId is simply left out.
        JSONObject josn = new JSONObject();
        try {
            josn.put("memberCode", memberCode);
            josn.put("systemUserId", systemUserId);
        } catch (JSONException e) {
            // The keys are non-null literals and the values are strings, so put should not throw
            // here. If it did, the request would still be sent with whatever fields had been
            // added.
            e.printStackTrace();
        }
        // This request is a POST with a JSON body rather than a GET with a query map.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false).newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_get_personal_center_api), josn, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responsBody = new String(responseBody.bytes());
                            LogComUtil.i("cloudCheck", " -> requestPersonalCenterApi："+responsBody);
                            Type mType = new TypeToken<PersonalCenterBean>() {
                            }.getType();
                            PersonalCenterBean personalCenterBean = new Gson().fromJson(responsBody, mType);
                            if (personalCenterBean != null) {
                                // The code is a string here, and only exactly "1" counts as
                                // success. "01" or " 1" fall into the failure branch with the
                                // server's message.
                                if (!TextUtils.isEmpty(personalCenterBean.getCode()) && personalCenterBean.getCode().equals("1")) {
                                    PersonalCenterBean.DataBean mDataBean = personalCenterBean.getData();
                                    if (iCommonDataCallBack != null) {
                                        // Only the data part is handed on, so the callback
                                        // receives a PersonalCenterBean.DataBean. It may be null
                                        // if the response has no data.
                                        iCommonDataCallBack.onSuccess(mDataBean);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        // Every ICommonDataCallBack.onFailure call in this class
                                        // passes null as the second argument.
                                        iCommonDataCallBack.onFailure(personalCenterBean.getMessage() + "", null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("未查询到用户基本信息，请重试！", null);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("用户基本信息查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null)
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("用户基本信息查询出错，请重试！", null);
                        }
                    }
                });
    }


    /**
     * 请求车辆报告信息接口
     *
     * @param context
     * @param reportCode
     * @param iCommonDataCallBack
     */
    public void requestCarReportURLApi(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // reportCode is the single query parameter. Unlike initSearchDefect, an empty code is not
        // filtered out, and the request is still made.
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false)
                .newRetrofitClient().getL(context.getString(R.string.check_get_report_url_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String responsBody = new String(responseBody.bytes());
                    LogComUtil.i("cloudCheck", " -> requestCarReportURLApi："+responsBody);
                    Type mType = new TypeToken<ReportURLBean>() {
                    }.getType();
                    ReportURLBean reportURLBean = new Gson().fromJson(responsBody, mType);
                    if (reportURLBean != null) {
                        String code = reportURLBean.getCode();
                        String message = reportURLBean.getMessage();
                        // The same string "1" success rule applies as in requestPersonalCenterApi.
                        // message + "" again turns a null message into "null".
                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                            ReportURLBean.DataBean dataBean = reportURLBean.getData();
                            if (iCommonDataCallBack != null) {
                                // The data part is delivered, as in requestPersonalCenterApi.
                                // seeEcuDataApi and requestBodyColourApi deliver their full bean
                                // instead.
                                iCommonDataCallBack.onSuccess(dataBean);
                            }
                        } else {
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure(message + "", null);
                            }
                        }
                    } else {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("未查询到报告信息，请重试！", null);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (iCommonDataCallBack != null) {
                        iCommonDataCallBack.onFailure("车辆报告信息查询异常，请重试！", null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null)
                    LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure("车辆报告信息查询出错，请重试！", null);
                }
            }
        });
    }

    /**
     * 提交检测信息接口
     *
     * @param context
     * @param callBackUpLoadDetectionData
     * @param json
     */
    public void upLoadDetectionDataApi(final Context context, JSONObject json, final InterfaceManage.CallBackUpLoadDetectionData callBackUpLoadDetectionData) {
        // The caller builds the whole JSON body. Unlike the other calls in this class,
        // setRetrofitIsAddCommonParams(false) is not called here.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_upload_detection_data_api), json, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responsBody = new String(responseBody.bytes());
                            LogComUtil.i("cloudCheck", " -> upLoadDetectionDataApi："+responsBody);
                            Type mType = new TypeToken<UpLoadDetectionDataResultBean>() {
                            }.getType();
                            UpLoadDetectionDataResultBean resultBean = new Gson().fromJson(responsBody, mType);
                            // code becomes null when parsing gave null, which sends the flow to
                            // the last else branch.
                            String code = resultBean != null ? resultBean.getCode() : null;
                            if (!TextUtils.isEmpty(code) && code.equals("1")) {  //上传成功
                                if (callBackUpLoadDetectionData != null) {
                                    // The callback receives the code string itself, which is
                                    // always "1" on this path.
                                    callBackUpLoadDetectionData.onCallBackUpLoadDetectionData(code);
                                }
                            } else if (!TextUtils.isEmpty(code) && code.equals("0")) {
                                String message = resultBean.getMessage();
                                DialogUtils.showToast(context, message + "");
                            } else {
                                // Any other code, including a missing or empty one, gets a fixed
                                // toast.
                                DialogUtils.showToast(context, "未获取到提交成功的响应信息，请重试！");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // callBackUpLoadDetectionData is called only on success. Read, code
                            // and network failures are shown only as toasts, so the caller's
                            // callback hears nothing in those cases.
                            DialogUtils.showToast(context, "检测信息提交异常，请重试！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null)
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        DialogUtils.showToast(context, "检测信息提交出错，请重试！");
                    }
                });
    }

    /**
     * ecu账号信息查询接口
     *
     * @param context
     * @param iCommonDataCallBack
     */
    public void getEcuAccountDataApi(final Context context, final ICommonDataCallBack iCommonDataCallBack) {
        // The map is empty, so this GET carries no query parameters of its own.
        HashMap<String, String> params = new HashMap<String, String>();
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false)
                .newRetrofitClient().getL(context.getString(R.string.check_ecu_account_data_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String responseBody2 = new String(responseBody.bytes());
                    LogComUtil.i("cloudCheck", " -> getEcuAccountDataApi："+responseBody2);
                    Type mType = new TypeToken<EcuAccountBean>() {
                    }.getType();
                    EcuAccountBean ecuAccountBean = new Gson().fromJson(responseBody2, mType);
                    // A null bean, an empty code and any code other than "1" all go to one branch
                    // with one fixed message, so the server's own message is not passed on.
                    if (ecuAccountBean != null && !TextUtils.isEmpty(ecuAccountBean.getCode()) && ecuAccountBean.getCode().equals("1")) {
                        EcuAccountBean.DataBean mDataBean = ecuAccountBean.getData();
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onSuccess(mDataBean);
                        }
                    } else {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (iCommonDataCallBack != null) {
                        iCommonDataCallBack.onFailure("ecu账号信息获异常，请重试！", null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null)
                    LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure("ecu账号信息获取失败，请重试！", null);
                }
            }
        });
    }

    /**
     * 请求查看ecu数据接口
     *
     * @param context
     * @param reportCode
     * @param iCommonDataCallBack
     */
    public void seeEcuDataApi(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The report code goes under the same query key as in requestCarReportURLApi.
        params.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false).newRetrofitClient()
                .getL(context.getString(R.string.check_see_ecu_data_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responsBody = new String(responseBody.bytes());
                            LogComUtil.i("cloudCheck", " -> seeEcuDataApi："+responsBody);
                            Type mType = new TypeToken<EcuResultBean>() {
                            }.getType();
                            EcuResultBean dataBean = new Gson().fromJson(responsBody, mType);
                            // On success the whole EcuResultBean goes to the callback, not a data
                            // part, so callers get the code along with the rest of the bean.
                            if (dataBean != null && !TextUtils.isEmpty(dataBean.getCode()) && dataBean.getCode().equals("1")) {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onSuccess(dataBean);
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("ecu结果获取异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null)
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("ecu结果获取失败，请重试！", null);
                        }
                    }
                });
    }


    /**
     * 请求车身颜色接口
     *
     * @param context
     * @param iCommonDataCallBack
     */
    public void requestBodyColourApi(final Context context, final ICommonDataCallBack iCommonDataCallBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        // keyCode is fixed to "BodyColor", so the caller supplies no query input for this request.
        params.put("keyCode", "BodyColor");
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false)
                .newRetrofitClient().getL(context.getString(R.string.check_see_body_colour_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String responsBody = new String(responseBody.bytes());
                    LogComUtil.i("cloudCheck", " -> requestBodyColourApi："+responsBody);
                    Type mType = new TypeToken<BodyColourBean>() {
                    }.getType();
                    BodyColourBean dataBean = new Gson().fromJson(responsBody, mType);
                    // As in seeEcuDataApi, a null bean and an unmatched code share one message,
                    // and the full BodyColourBean is delivered on success.
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.getCode()) && dataBean.getCode().equals("1")) {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onSuccess(dataBean);
                        }
                    } else {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("未查询到车身颜色信息，请重试！", null);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (iCommonDataCallBack != null) {
                        iCommonDataCallBack.onFailure("车身颜色数据查询异常，请重试！", null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null)
                    LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure("车身颜色数据查询失败，请重试！", null);
                }
            }
        });
    }

    /**
     * 查询缺陷接口
     */
    public void initSearchDefect(Context context, String mReportCode, final InterfaceManage.ICallBack iCallBack) {
        // A null or empty report code returns at once. Nothing is sent and iCallBack is never
        // called, so the caller gets no reply at all in that case.
        if (!TextUtils.isEmpty(mReportCode)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("reportCode", mReportCode);
            // setRetrofitBaseURL sends this request to a base address given inline instead of the
            // client's usual one. The path comes from R.string.check_query_defect_full_info.
            RetrofitClinetImpl.getInstance(context).
                    setRetrofitLoading(true)
                    .setRetrofitBaseURL("https://npi.example/detect/cloud/")
                    .newRetrofitClient().getL(context.getResources().getString(R.string.check_query_defect_full_info),
                    params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                // Unlike the other methods, this one does not log the raw body.
                                String result = new String(responseBody.bytes());
                                Type mType = new TypeToken<CheckGetPhotoDefectFullInfoBean>() {
                                }.getType();
                                CheckGetPhotoDefectFullInfoBean bean = new Gson().fromJson(result, mType);
                                // Success here is the string "200", not "1". If Gson returned
                                // null, bean.getCode() throws a NullPointerException, which the
                                // catch below turns into the fixed exception message.
                                if (!TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("200")) {
                                    if (iCallBack != null) {
                                        iCallBack.onCallBackSuccess(bean);
                                    }
                                } else {
                                    if (iCallBack != null) {
                                        // The server's message is preferred, and only a null
                                        // message falls back to the fixed not-found text. An empty
                                        // message is passed on as is.
                                        if (bean.getMessage() != null) {
                                            iCallBack.onCallBackFailure(bean.getMessage());
                                        } else {
                                            iCallBack.onCallBackFailure("未查询到缺陷标签信息，请重试！");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Catching Exception rather than only IOException also covers Gson
                                // parse errors and the null-bean case.
                                e.printStackTrace();
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure("查询缺陷标签信息异常，请重试！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // The throwable is not logged here, unlike the other onFailure
                            // handlers in this class.
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("查询缺陷标签信息失败，请重试！");
                            }
                        }
                    });
        }
    }


}
