/*
 * Wraps the backend calls behind the detection SDK: fetching an auth token, picking a product
 * line, creating a report number, and copying, deleting, confirming or undoing a report. Each
 * public method builds its request parameters, sends them through the client built by
 * RetrofitClinetImpl, reads the body as a string and parses it with Gson into a bean. A response
 * code of "200" leads to onCallBackSuccess on the caller's InterfaceManage.ICallBack, and anything
 * else leads to onCallBackFailure. The token and report-number calls also upload diagnostic
 * entries through SocialdDetectionPoints. The singleton instance and the picker field are the only
 * state kept between calls.
 */
package com.velvimex.socialdetection.basecomponents.application;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisguseResponse;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AuthGetProduct;
import com.velvimex.socialdetection.checks.bean.AuthToken;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.bean.SocialDetectionReportBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton with a private constructor, so all callers share one instance and its
 * picker field.
 */
public class CheckSDKModel {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile CheckSDKModel instance;
    /**
     * Replaced on every getConfigProduct call that gets a non-empty product list, so it only
     * refers to the picker from the latest product request.
     */
    private PickerViewUtils pickerViewUtils;

    private CheckSDKModel() {
    }

    /**
     * Lazily creates the instance. The outer null check skips locking once the instance exists.
     * The inner check, made under the class lock, stops two threads that both saw null from each
     * creating one.
     */
    public static CheckSDKModel getInstance() {
        if (instance == null) {
            synchronized (CheckSDKModel.class) {
                if (instance == null) {
                    instance = new CheckSDKModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取token
     *
     * @param context
     * @param channelCode      渠道
     * @param shopCode         门店code
     * @param shopName         门店名称
     * @param testFlag         是否测试
     * @param deviceId         设备号
     * @param userCode         员工code
     * @param userName         用户名
     * @param realName         真实名字
     * @param userTel          手机号
     * @param contactPhone     联系方式
     * @param iCallBack
     */
    public void getConfigToken(final Context context, String channelCode, String shopCode, String shopName, String testFlag, String deviceId, final String userCode,
                               String userName, String realName, String userTel, String contactPhone, final InterfaceManage.ICallBack iCallBack) {

        // Every argument goes into the body under its own key as given, with no checks, so a null
        // argument is sent as a null value.
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("channelCode", channelCode);
        mMap.put("shopCode", shopCode);
        mMap.put("shopName", shopName);
        mMap.put("testFlag",testFlag);
        mMap.put("deviceId", deviceId);
        mMap.put("userCode", userCode);
        mMap.put("userName", userName);
        mMap.put("realName",realName);
        mMap.put("userTel",userTel);
        mMap.put("contactPhone",contactPhone);

        try {
            // The "authApi/auth" call runs asynchronously. Its result only reaches the caller
            // through iCallBack. Before that, each path uploads a log entry under the
            // "CHECK_OUTSIDE_GET_AUTH" type.
            RetrofitClinetImpl.getInstance(context).newRetrofitClient().postJson("authApi/auth", mMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    // Starts empty so that a failed body read still leaves a string to log and
                    // parse below. The method carries on after the catch instead of returning.
                    String port_back_str = "";
                    try {
                        // bytes() reads the whole body into memory. The String constructor without
                        // a charset uses the platform default, which is UTF-8 on Android.
                        port_back_str = new String(responseBody.bytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The log entry for a body-read failure puts the exception text into
                        // "where", so the log shows which exception occurred.
                        HashMap<String,String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("accessToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(),"accessToken",""));
                        stringStringHashMap.put("where","auth-small-Exception"+e);
                        stringStringHashMap.put("userCode",userCode);
                        stringStringHashMap.put("port_back_json",port_back_str);
                        stringStringHashMap.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_OUTSIDE_GET_AUTH",stringStringHashMap);
                        Toast.makeText(context, "获取token失败，请稍侯重试！", Toast.LENGTH_SHORT).show();
                    }

                    // This "auth-normal" entry is uploaded on every success callback, including
                    // right after a read failure. In that case port_back_json is the empty string.
                    HashMap<String,String> stringStringHashMap2 = new HashMap<>();
                    // The token logged here is the one already stored in shared preferences under
                    // "accessToken", read with the application context from CypAppUtils. Nothing
                    // in this class writes that value.
                    stringStringHashMap2.put("accessToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(),"accessToken",""));
                    stringStringHashMap2.put("where","auth-normal");
                    stringStringHashMap2.put("userCode",userCode);
                    stringStringHashMap2.put("port_back_json",port_back_str);
                    stringStringHashMap2.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_OUTSIDE_GET_AUTH",stringStringHashMap2);
                    Type type = new TypeToken<AuthToken>() {
                    }.getType();

                    Gson gson = new Gson();
                    // Gson returns null for an empty input string. When the body read failed, that
                    // null sends control to the "response为null" failure branch below.
                    AuthToken authToken = gson.fromJson(port_back_str, type);
                    if (authToken != null) {
                        String code = authToken.getCode();
                        String msg = authToken.getMsg();
                        AuthToken.Token dataBean = authToken.getData();
                        // Success needs the code to be exactly "200". The data object is passed on
                        // even when it is null, unlike getConfigReport, which also requires
                        // non-empty data.
                        if (!TextUtils.isEmpty(code) && code.equals("200") && !TextUtils.isEmpty(code)) {
                            if (iCallBack != null) {
                                iCallBack.onCallBackSuccess(dataBean);
                            }
                        } else {
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure(msg);
                            }
                        }
                    } else {
                        // Reached when the body was empty or literally "null", so Gson produced no
                        // object.
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("获取token失败==response为null，请稍侯重试！");
                        }
                    }

                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Network-level failures log both the message and the full toString of the
                    // throwable, because getMessage alone can be null.
                    HashMap<String,String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("accessToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(),"accessToken",""));
                    stringStringHashMap.put("where","auth-onFailure");
                    stringStringHashMap.put("userCode",userCode);
                    stringStringHashMap.put("errorMessage",throwable.getMessage());
                    stringStringHashMap.put("throwable",throwable.toString());
                    stringStringHashMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_OUTSIDE_GET_AUTH",stringStringHashMap);

                    if (iCallBack != null) {
                        iCallBack.onCallBackFailure("获取token失败==onFailure，请稍侯重试！");
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request itself, before any
            // response callback exists. This path uploads a log entry with the RetrofitClinetImpl
            // instance's string form.
            e.printStackTrace();
            HashMap<String,String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("accessToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(),"accessToken",""));
            stringStringHashMap.put("where","auth-big-Exception"+e);
            stringStringHashMap.put("userCode",userCode);
            stringStringHashMap.put("Instance",""+RetrofitClinetImpl.getInstance(context));
            stringStringHashMap.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_OUTSIDE_GET_AUTH",stringStringHashMap);
        }
    }

    /**
     *
     * @param context
     * @param modeCode 1：快速检测  0：标准检测
     * @param iCallBack
     */
    public void getConfigProduct(final Context context, final String modeCode, final InterfaceManage.ICallBack iCallBack) {
        // The numeric mode is translated to the server's names, for example "1" gives
        // modeCode=Fast and "0" gives Standard. Any other value, including null, adds no modeCode
        // key and sends an empty query.
        HashMap<String, String> map = new HashMap<>();
        if("1".equals(modeCode)){
            map.put("modeCode", "Fast");
        }else if("0".equals(modeCode)){
            map.put("modeCode", "Standard");
        }

        // setRetrofitLoading(true) is set on the shared RetrofitClinetImpl before the client is
        // built, whereas copyReport passes false and shows its own dialog. getL sends the map as a
        // GET request to "productApi/getProduct".
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().getL("productApi/getProduct", map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    // Only the IOException from reading the body is caught here, and it becomes
                    // the fixed product failure message.
                    String json = new String(responseBody.bytes());
                    Type type = new TypeToken<AuthGetProduct>() {
                    }.getType();
                    Gson gson = new Gson();
                    AuthGetProduct authGetProduct = gson.fromJson(json, type);
                    if (authGetProduct != null) {
                        String code = authGetProduct.getCode();
                        String msg = authGetProduct.getMsg();
                        List<AuthGetProduct.ProductBean> dataBean = authGetProduct.getData();
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            // A "200" response with a null or empty product list counts as a
                            // failure and passes the server's msg on.
                            if (dataBean != null && dataBean.size() > 0) {
                                final List<AuthGetProduct.ProductBean> finalDataBean = dataBean;
                                // The picker is created with the request's context, so that
                                // context must still be able to show UI when the response arrives.
                                pickerViewUtils = new PickerViewUtils(context);
                                final List<String> data = new ArrayList<>();
                                if (dataBean != null && dataBean.size() > 0) {
                                    for (AuthGetProduct.ProductBean dataBean1 : dataBean) {
                                        data.add(dataBean1.getProductName());
                                    }

                                    // Counting names rather than beans gives the same result,
                                    // because each bean adds exactly one name. With one product,
                                    // it is returned directly and no picker appears.
                                    if (data.size() == 1) {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackSuccess(dataBean.get(0));
                                        }
                                    } else {
                                        // With several products, the user chooses by name in a
                                        // single-column picker titled "产品". The callback only
                                        // fires once a choice is made, so cancelling the picker
                                        // reports nothing.
                                        pickerViewUtils.goToSinglePickerView("产品", data, new PickerViewUtils.InterfaceContentGoBack() {
                                            @Override
                                            public void contentBack(String content) {
                                                if (iCallBack != null) {
                                                    // The chosen name is mapped back by position. For
                                                    // example, names ["A","B"] with "B" chosen give
                                                    // indexOf 1 and finalDataBean.get(1). If two
                                                    // products share a name, indexOf returns the first
                                                    // match, so the first bean is returned.
                                                    iCallBack.onCallBackSuccess(finalDataBean.get(data.indexOf(content)));
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure(msg);
                                }
                            }

                        } else {
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure(msg);
                            }
                        }

                    } else {
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("获取产品线失败,请稍侯重试！");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The read failure, the network failure and a null parse result all end with
                    // the same fixed product message. Only a non-"200" code or an empty list
                    // passes the server's msg.
                    if (iCallBack != null) {
                        iCallBack.onCallBackFailure("获取产品线失败,请稍侯重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Product failures upload no log entries, unlike the token and report-number
                // calls.
                if (iCallBack != null) {
                    iCallBack.onCallBackFailure("获取产品线失败,请稍侯重试！");
                }
            }
        });

    }

    /**
     * 获取报告号
     * @param context
     * @param shopCode 门店code
     * @param modelCode 1：快速检测 0：标准检测
     * @param extendInfo
     * @param productId
     * @param userCode 员工code
     * @param iCallBack
     */
    public void getConfigReport(Context context, String shopCode, String modelCode, String extendInfo, String productId, String userCode, final InterfaceManage.ICallBack iCallBack) {
        // userCode is not put into the request. It only tags the uploaded log entries.
        HashMap<String, String> map = new HashMap<>();
        map.put("shopCode", shopCode);
        // The mode is mapped as in getConfigProduct, but under the key "modelCode": "1" gives
        // Fast, "0" gives Standard, and other values leave the key out.
        if("1".equals(modelCode)){
            map.put("modelCode", "Fast");
        }else if("0".equals(modelCode)){
            map.put("modelCode", "Standard");
        }
        map.put("extendInfo", extendInfo);
        map.put("productId", productId);
        try {
            // Posts the map as JSON to "detectOrderApi/createDetectOrderForSdk". The success,
            // read-error and network-failure paths each log under "CHECK_OUTSIDE_GET_REPORT_CODE"
            // with a different "where" value.
            RetrofitClinetImpl.getInstance(context).newRetrofitClient().postJson("detectOrderApi/createDetectOrderForSdk", map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        String json = new String(responseBody.bytes());

                        // The raw response is logged before it is parsed, so the log holds the
                        // server's reply even if parsing then fails.
                        HashMap<String,String> stringStringHashMap2 = new HashMap<>();
                        stringStringHashMap2.put("accessToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(),"accessToken",""));
                        stringStringHashMap2.put("where","get-reportCode-normal");
                        stringStringHashMap2.put("userCode",userCode);
                        stringStringHashMap2.put("port_back_json",json);
                        stringStringHashMap2.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_OUTSIDE_GET_REPORT_CODE",stringStringHashMap2);

                        Type type = new TypeToken<SocialDetectionReportBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        // This whole block sits inside a catch of Exception, so a Gson parse error
                        // also lands in the "small-Exception" branch and yields the fixed failure
                        // message.
                        SocialDetectionReportBean socialDetectionReportBean = gson.fromJson(json, type);
                        if (socialDetectionReportBean != null) {
                            String code = socialDetectionReportBean.getCode();
                            String msg = socialDetectionReportBean.getMsg();
                            String dataBean = socialDetectionReportBean.getData();
                            // Success needs code "200" and a non-empty data string. The report
                            // number in data is what goes to the caller.
                            if (!TextUtils.isEmpty(code) && code.equals("200") && !TextUtils.isEmpty(dataBean)) {
                                if (iCallBack != null) {
                                    iCallBack.onCallBackSuccess(dataBean);
                                }
                            } else {
                                if (iCallBack != null) {
                                    // Concatenating with an empty string turns a null msg into the
                                    // text "null" instead of passing null to the callback.
                                    iCallBack.onCallBackFailure(msg + "");
                                }
                            }
                        } else {
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("获取报告号失败,请稍侯重试！");
                            }
                        }
                    } catch (Exception e) {
                        // Covers both a body-read failure and any parse failure. The logged
                        // "where" carries the exception's text.
                        e.printStackTrace();
                        HashMap<String,String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("accessToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(),"accessToken",""));
                        stringStringHashMap.put("where","get-reportCode-small-Exception"+e);
                        stringStringHashMap.put("userCode",userCode);
                        stringStringHashMap.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_OUTSIDE_GET_REPORT_CODE",stringStringHashMap);

                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("获取报告号失败,请稍侯重试！");
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    HashMap<String,String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("accessToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(),"accessToken",""));
                    stringStringHashMap.put("where","get-reportCode-onFailure");
                    stringStringHashMap.put("userCode",userCode);
                    stringStringHashMap.put("errorMessage",throwable.getMessage());
                    stringStringHashMap.put("throwable",throwable.toString());
                    stringStringHashMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_OUTSIDE_GET_REPORT_CODE",stringStringHashMap);

                    if (iCallBack != null) {
                        iCallBack.onCallBackFailure("获取报告号失败,请稍侯重试！");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The log entry for a request-build failure mirrors the one in getConfigToken but uses
            // the report-code log type.
            HashMap<String,String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("accessToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(),"accessToken",""));
            stringStringHashMap.put("where","get-reportCode-big-Exception"+e);
            stringStringHashMap.put("userCode",userCode);
            stringStringHashMap.put("Instance",""+RetrofitClinetImpl.getInstance(context));
            stringStringHashMap.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_OUTSIDE_GET_REPORT_CODE",stringStringHashMap);
        }
    }

    /**
     * 报告查询/复制
     * @param context
     * @param reportCode
     * @param shopCode
     * @param modelCode
     * @param copyFlag
     * @param carId
     * @param productId
     * @param iCallBack
     */
    public void copyReport(final Context context, String reportCode, String shopCode,String modelCode, String copyFlag, String carId, String productId, final InterfaceManage.ICallBack iCallBack){
        // The blocking dialog is shown before the request is sent. Every response path checks
        // isShowing before cancelling it, so calling cancel twice is harmless.
        final Dialog mCopyReportDialog = copyReportLoading(context);
        mCopyReportDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        map.put("shopCode",shopCode);
        if("1".equals(modelCode)){
            map.put("modelCode", "Fast");
        }else if("0".equals(modelCode)){
            map.put("modelCode", "Standard");
        }
        map.put("copyFlag", copyFlag);
        map.put("carId", carId);
        map.put("productId", productId);
        // Sends all arguments as GET parameters to "detectOrderApi/copyReportForSdk", with
        // modelCode mapped to Fast or Standard as in the other calls.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL("detectOrderApi/copyReportForSdk", map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                // The dialog is dismissed first, before parsing, so it never stays up whatever the
                // parse result is.
                if (mCopyReportDialog.isShowing()) {
                    mCopyReportDialog.cancel();
                }

                try {
                    String json = new String(responseBody.bytes());
                    Type type = new TypeToken<GoCopyReport>() {
                    }.getType();
                    Gson gson = new Gson();
                    GoCopyReport goCopyReport = gson.fromJson(json, type);
                    if(goCopyReport != null){
                        //证明复制报告请求成功
                        if("200".equals(goCopyReport.getCode())){
                            // A "200" response counts as success only when data is non-empty. The
                            // whole GoCopyReport bean goes to the caller, not just its data.
                            if(!TextUtils.isEmpty(goCopyReport.getData())){
                                if (iCallBack != null) {
                                    iCallBack.onCallBackSuccess(goCopyReport);
                                }
                            }else{
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure(goCopyReport.getMsg());
                                }
                            }
                        }else{
                            // Any code other than "200" discards the server's msg and reports the
                            // fixed copy failure message.
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("复制报告失败,请稍侯重试！");
                            }
                        }

                    }else{
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("复制报告失败,请稍侯重试！");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // By this point the dialog was already cancelled at the top of onSucceess, so
                    // this guarded cancel normally does nothing.
                    if (mCopyReportDialog.isShowing()) {
                        mCopyReportDialog.cancel();
                    }
                    if (iCallBack != null) {
                        iCallBack.onCallBackFailure("复制报告失败,请稍侯重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On network failure this is the only place the dialog is dismissed, so it must
                // stay before the callback.
                if (mCopyReportDialog.isShowing()) {
                    mCopyReportDialog.cancel();
                }
                if (iCallBack != null) {
                    iCallBack.onCallBackFailure("复制报告失败,请稍侯重试！");
                }
            }
        });

    }

    /**
     * 复制报告请求等待dialog
     *
     * @param context
     */
    private Dialog copyReportLoading(Context context) {
        // Builds a new dialog on each call with the SDK's dialog style and the copy-report layout.
        // Nothing holds on to it beyond the copyReport call.
        Dialog mCopyReportDialog = new Dialog(context, R.style.velvimex_dialog);
        mCopyReportDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_copy_report_layout, null));
        // Touching outside does not close the dialog, so it stays until the request code cancels
        // it. The back key is not disabled here.
        mCopyReportDialog.setCanceledOnTouchOutside(false);
        return mCopyReportDialog;
    }

    /**
     * 删除报告接口
     *
     * @param context
     * @param reportCode 报告号
     * @param iCallBack
     */
    public void deleteReport(final Context context, String reportCode, final InterfaceManage.ICallBack iCallBack) {

        // Only the report code is sent, posted as JSON to "detectOrderApi/deleteDetectOrder".
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);

        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJson("detectOrderApi/deleteDetectOrder", map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                // Starts empty so parsing can still run after a failed read. Gson gives null for
                // "", which reaches the generic delete failure callback after the toast below.
                String json = "";
                try {
                    json = new String(responseBody.bytes());
                } catch (IOException e) {
                    e.printStackTrace();
                    // The toast is shown with the request's context from the callback, and the
                    // method continues on to parse the empty string.
                    Toast.makeText(context, "删除报告失败，请稍侯重试！", Toast.LENGTH_SHORT).show();
                }

                Type type = new TypeToken<SocialDetectionReportBean>() {
                }.getType();

                Gson gson = new Gson();

                // The delete response reuses the report-number bean because only its code and msg
                // are read.
                SocialDetectionReportBean socialDetectionReportBean = gson.fromJson(json, type);

                if (socialDetectionReportBean != null) {
                    String code = socialDetectionReportBean.getCode();
                    String msg = socialDetectionReportBean.getMsg();
                    // Success depends only on code "200", and the whole parsed bean is handed to
                    // the caller.
                    if (!TextUtils.isEmpty(code) && code.equals("200") && !TextUtils.isEmpty(code)) {
                        if (iCallBack != null) {
                            iCallBack.onCallBackSuccess(socialDetectionReportBean);
                        }
                    } else {
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure(msg);
                        }
                    }
                } else {
                    if (iCallBack != null) {
                        iCallBack.onCallBackFailure("删除报告失败，请稍侯重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (iCallBack != null) {
                    iCallBack.onCallBackFailure("删除报告失败，请稍侯重试！");
                }
            }
        });

    }
    /**
     * 确认报告接口
     * @param context
     * @param reportCode
     * @param iCallBack
     */
    public void confirmReport(final Context context,String reportCode,final InterfaceManage.ICallBack iCallBack){

        try {
            // A JSONObject is sent here instead of a map, via postJsonObject.
            JSONObject json = new JSONObject();
            json.put("reportCode", reportCode);

            // Confirms the report through "reportApi/confirmReportForSDK" without any loading
            // indicator or log upload.
            RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().postJsonObject("reportApi/confirmReportForSDK", json, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        String json = new String(responseBody.bytes());
                        Gson gson = new Gson();
                        // DisguseResponse is not generic, so passing its class to Gson is enough
                        // and no TypeToken is needed.
                        final DisguseResponse disguseBean = gson.fromJson(json, DisguseResponse.class);
                        // Success needs a non-null bean with code "200". Checking null first lets
                        // the failure branch below tell a missing bean apart from a server error.
                        if(disguseBean != null&&"200".equals(disguseBean.getCode())){
                            if (iCallBack != null) {
                                iCallBack.onCallBackSuccess(disguseBean);
                            }
                        }else{
                            if (iCallBack != null) {
                                // Passes the server's msg when a bean was parsed, and the fixed
                                // confirm message when the body parsed to null.
                                iCallBack.onCallBackFailure(disguseBean != null ? disguseBean.getMsg() : "确认报告失败，请稍候重试!");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("确认报告失败，请稍候重试!");
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (iCallBack != null) {
                        iCallBack.onCallBackFailure("确认报告失败，请稍候重试!");
                    }

                }
            });
        } catch (JSONException e) {
            // JSONObject.put declares a checked JSONException. If it is thrown, no request is sent
            // and the caller gets the confirm failure message.
            e.printStackTrace();
            if(iCallBack != null){
                iCallBack.onCallBackFailure("确认报告失败，请稍候重试!");
            }
        }
    }
    /**
     * 撤回报告接口
     * @param context
     * @param reportCode
     * @param iCallBack
     */
    public void cancelReport(final Context context,String reportCode,final InterfaceManage.ICallBack iCallBack){

        try {
            // The request body is the same as in confirmReport. Only the endpoint and the failure
            // texts differ.
            JSONObject json = new JSONObject();
            json.put("reportCode", reportCode);

            // Undoes the report through "detectOrderApi/undoDetectOrder". The response handling
            // matches confirmReport: a "200" code passes the DisguseResponse bean on, and anything
            // else passes its msg or a fixed message.
            RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().postJsonObject("detectOrderApi/undoDetectOrder", json, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        String json = new String(responseBody.bytes());
                        Gson gson = new Gson();
                        final DisguseResponse disguseBean = gson.fromJson(json, DisguseResponse.class);
                        // A null bean, such as one from an empty body, falls through to the
                        // failure branch with the fixed undo message.
                        if(disguseBean != null&&"200".equals(disguseBean.getCode())){
                            if (iCallBack != null) {
                                iCallBack.onCallBackSuccess(disguseBean);
                            }
                        }else{
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure(disguseBean != null ? disguseBean.getMsg() : "撤回报告失败，请稍候重试!");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("撤回报告失败，请稍候重试!");
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (iCallBack != null) {
                        iCallBack.onCallBackFailure("撤回报告失败，请稍候重试!");
                    }

                }
            });
        } catch (JSONException e) {
            // Build failures here mirror confirmReport: no request goes out, and the caller gets
            // the fixed undo failure text.
            e.printStackTrace();
            if(iCallBack != null){
                iCallBack.onCallBackFailure("撤回报告失败，请稍候重试!");
            }
        }

    }

}
