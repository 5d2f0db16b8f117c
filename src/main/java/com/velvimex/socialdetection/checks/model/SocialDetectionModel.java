/*
 * Sends form, draft and OCR payloads to the server and fetches collection and verification data
 * through a Retrofit client from RetrofitClinetImpl. Endpoint paths come from string resources on
 * the passed Context. Each request reads the raw response body as text, parses it with Gson into a
 * response bean, and routes the outcome to a caller-supplied callback. Success is decided by a
 * string code equal to "200". Otherwise most methods look for a message in the bean's msg, then in
 * an ErrorMessage field of the raw JSON, then fall back to a fixed retry text. The UICallBack
 * methods also show a Toast on failure and pass either the bean or null to onResponse(0, ...).
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonOneSubmitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.CollectionInfoBodyCardBackOcrBean;
import com.velvimex.socialdetection.checks.bean.CollectionInfoBodyCardOcrBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.ErrorMessageBean;
import com.velvimex.socialdetection.checks.bean.GetCollectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetProceduresVerifyResultBean;
import com.velvimex.socialdetection.checks.bean.RegistrationOcrBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionResultBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionSubmitCheckBean;
import com.velvimex.socialdetection.checks.bean.SubmitCollectionInfoResultBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so every call builds its own client chain and Gson instance. The instance
 * methods implement the contract's Model, while the static ones can be called without an instance.
 * Nothing is shared between requests, so calls may overlap.
 */
public class SocialDetectionModel implements SocialDetectionContract.Model {

    /**
     * Posts the form JSON to the save-info endpoint. Only a response with code "200" and non-null
     * data reaches onSuccess, and it carries the data string. Every other outcome goes to
     * onFailure with a message. An exception is attached only when reading or parsing the body
     * threw.
     */
    @Override
    public void saveCloudInfoMode(Context context, JSONObject jsonObject, final ICommonDataCallBack iCommonDataCallBack) {
        // The loading flag is set before newRetrofitClient(), so the client built for this request
        // carries it. Moving the call after the build would leave this request without it.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_social_detect_entry_saveinfo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try{
                            // The whole body is read into memory and decoded with the platform
                            // default charset. bytes() may throw IOException, which the broad
                            // catch below turns into the generic failure message.
                            String result = new String(responseBody.bytes());
                            LogComUtil.i("cloudCheck", " -> saveCloudInfoMode："+ result);
                            // The TypeToken hands Gson the target type. For this non-generic bean
                            // it is equivalent to passing SocialDetectionResultBean.class.
                            Type type = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            SocialDetectionResultBean bean = new Gson().fromJson(result, type);
                            // The message is read before the data check so that the no-data branch
                            // below can still report it.
                            String errorMsg = bean.getMsg();
                            // The branch depends on whether data is present, not on the code. A
                            // body with data but a code other than "200" is reported as a server
                            // failure with its own msg. A body without data goes into the
                            // message-recovery chain.
                            if (bean != null && null != bean.getData()) {
                                String code = bean.getCode();
                                String msg = bean.getMsg();
                                String data = bean.getData();
                                // The code is compared as a string. For example,
                                // {"code":"200","data":"abc"} delivers "abc" to onSuccess, while
                                // {"code":"500","data":"abc","msg":"x"} delivers "x" to onFailure.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else {
                                    // For code "509" the code is appended after "==". A msg of
                                    // "Busy" therefore becomes "Busy==509", so the caller can tell
                                    // this code apart from the text alone.
                                    if ("509".equals(bean.getCode())){
                                        iCommonDataCallBack.onFailure(msg+"=="+bean.getCode(), null);
                                    }else {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    }

                                }
                            } else {
                                // Recovery order is the bean's msg first, then an ErrorMessage
                                // field parsed from the same raw text, then the fixed retry
                                // message. Each step that yields text returns at once, so
                                // onFailure fires exactly once on this path.
                                if (iCommonDataCallBack != null) {
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        if ("509".equals(bean.getCode())){
                                            iCommonDataCallBack.onFailure(errorMsg+"=="+bean.getCode(), null);
                                        }else {
                                            iCommonDataCallBack.onFailure(errorMsg, null);
                                        }
                                        return;
                                    } else if (!TextUtils.isEmpty(result)) {
                                        // The raw text is parsed a second time, now as
                                        // ErrorMessageBean. This picks up bodies whose error field
                                        // is named ErrorMessage instead of msg.
                                        Type errorType = new TypeToken<ErrorMessageBean>() {
                                        }.getType();
                                        ErrorMessageBean errorMessageBean = new Gson().fromJson(result, errorType);
                                        if (errorMessageBean != null) {
                                            errorMsg = errorMessageBean.getErrorMessage();
                                            bean.setMsg(errorMsg);
                                            if (!TextUtils.isEmpty(errorMsg)) {
                                                iCommonDataCallBack.onFailure("" + errorMsg, null);
                                                return;
                                            }
                                        }
                                    }
                                    // Reached when neither msg nor ErrorMessage yields text, for
                                    // instance when the body is empty or the ErrorMessage field is
                                    // missing.
                                    iCommonDataCallBack.onFailure("提交信息未获取到成功的响应信息，请重试！", null);
                                }
                            }
                        }catch (Exception e){
                            // Every exception raised while reading or parsing ends here, including
                            // a malformed JSON body. The exception is passed to the caller
                            // together with the fixed message.
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("提交信息异常，请重试！", e);
                            }
                        }
                    }

                    @Override
                    public void onFailure (Throwable throwable){
                        // On a transport failure the throwable is only logged. The caller receives
                        // a fixed message with no exception attached.
                        if (null != throwable) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("提交信息出错，请重试！", null);
                        }
                    }
                });
    }

    /**
     * Uses the same endpoint, parsing and message-recovery order as saveCloudInfoMode, but reports
     * through the draft methods of ICommonSocialCallBack. Code "509" gets no special handling
     * here. No failure path passes an exception on, including the catch block.
     */
    @Override
    public void saveCloudDraftInfoMode(Context context, JSONObject jsonObject, final ICommonSocialCallBack iCommonDataCallBack) {
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_social_detect_entry_saveinfo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try{
                            String result = new String(responseBody.bytes());
                            LogComUtil.i("cloudCheck", " -> saveCloudInfoMode："+ result);
                            Type type = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            SocialDetectionResultBean bean = new Gson().fromJson(result, type);
                            String errorMsg = bean.getMsg();
                            // The same split applies: with data present the code decides between
                            // success and a server failure, and without data the recovery chain
                            // below runs.
                            if (bean != null && null != bean.getData()) {
                                String code = bean.getCode();
                                String msg = bean.getMsg();
                                String data = bean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onDraftSuccess(data);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        // Concatenating with "" means a null msg arrives as the
                                        // text "null" instead of a null reference.
                                        iCommonDataCallBack.onDraftFailure(msg + "", null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    // This chain mirrors saveCloudInfoMode: bean msg, then
                                    // ErrorMessage from the raw text, then the fixed draft
                                    // message. Each hit returns at once.
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        iCommonDataCallBack.onDraftFailure(errorMsg, null);
                                        return;
                                    } else if (!TextUtils.isEmpty(result)) {
                                        Type errorType = new TypeToken<ErrorMessageBean>() {
                                        }.getType();
                                        ErrorMessageBean errorMessageBean = new Gson().fromJson(result, errorType);
                                        if (errorMessageBean != null) {
                                            errorMsg = errorMessageBean.getErrorMessage();
                                            if (!TextUtils.isEmpty(errorMsg)) {
                                                iCommonDataCallBack.onDraftFailure("" + errorMsg, null);
                                                return;
                                            }
                                        }
                                    }
                                    iCommonDataCallBack.onDraftFailure("保存草稿失败，请重试！！", null);
                                }
                            }
                        }catch (Exception e){
                            // Read and parse errors end here. The caller gets the fixed draft
                            // message, and the exception itself stays local.
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onDraftFailure("保存草稿失败，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure (Throwable throwable){
                        if (null != throwable) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onDraftFailure("行驶证信息提交出错，请重试！", null);
                        }
                    }
                });
    }

    /**
     * Issues a GET to the licence-recovery endpoint with map as query parameters. A timeout of
     * 3000 is set on the client builder before the client is created.
     */
    public static void getLicenseRecovery(final Context mContext, HashMap<String, String> map) {
        RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).newRetrofitClient().getL(mContext.getString(R.string.driving_licence_recovery), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Posts jsonObject to the licence OCR endpoint and passes the whole parsed
     * DaLanviTorDrivingLicenseOcrBean to the callback on success. Unlike the other uploads here,
     * it does not set the loading flag before building the client.
     */
    public void upLoadOcrRecognizeImg(final Context mContext, JSONObject jsonObject, final InterfaceManage.ICallBackUploadOcrImg callBack) {
        RetrofitClinetImpl.getInstance(mContext).newRetrofitClient().postJsonObject(mContext.getString(R.string.check_get_driving_licence_ocr_no_cover), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    // The bean is parsed with its class directly. On success the caller reads the
                    // recognised fields from this object.
                    DaLanviTorDrivingLicenseOcrBean jsonBean = new Gson().fromJson(result, DaLanviTorDrivingLicenseOcrBean.class);
                    // Gson returns null for an empty body. In that case, or when code is absent,
                    // this call throws and control goes to the catch, which reports the fixed
                    // recognition message.
                    if (jsonBean.getCode().equals("200")) {
                        if (callBack != null) {
                            callBack.onSuccessUploadOcrImg(jsonBean);
                        }
                    } else if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                        callBack.onFailureUploadOcrImg(jsonBean.getMsg());
                    } else {
                        callBack.onFailureUploadOcrImg("行驶证照片识别异常，请重试!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailureUploadOcrImg("行驶证照片识别异常，请重试!");
                    }
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                // A transport failure reports the toast_port_error resource text, so the caller
                // sees the same wording for network errors across all uploads.
                if (callBack != null) {
                    callBack.onFailureUploadOcrImg(mContext.getString(R.string.toast_port_error));
                }
            }
        });
    }

    /**
     * Posts jsonObject to the registration OCR endpoint with the loading flag set, and parses the
     * result as RegistrationOcrBean. Success passes the bean, failure passes a message string.
     */
    public void upLoadRegistrationImg(final Context mContext, JSONObject jsonObject, final InterfaceManage.ICallBackUploadRegistration callBack) {
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(true).newRetrofitClient().postJsonObject(mContext.getString(R.string.check_get_registration_ocr_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    RegistrationOcrBean jsonBean = new Gson().fromJson(result, RegistrationOcrBean.class);
                    // Writing "200".equals(...) means a missing code does not throw. Such a
                    // response falls through to the msg or fixed-message branches.
                    if ("200".equals(jsonBean.getCode())) {
                        if (callBack != null) {
                            callBack.onSuccessUploadRegistration(jsonBean);
                        }
                    } else if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                        callBack.onFailureUploadRegistration(jsonBean.getMsg());
                    } else {
                        callBack.onFailureUploadRegistration("登记证照片识别异常，请重试!");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(String.valueOf(responseBody.bytes()));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            callBack.onFailureUploadRegistration("登记证照片识别异常，请重试!");
                            return;
                        }
                        // optString returns "" for a missing key, so an absent msg still reaches
                        // the fixed-message branch.
                        String errorMessage = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(errorMessage)) {
                            callBack.onFailureUploadRegistration(errorMessage);
                        } else {
                            callBack.onFailureUploadRegistration("登记证照片识别异常，请重试!");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                if (callBack != null) {

                    // Network failures report the shared toast_port_error text, the same as the
                    // other OCR uploads.
                    callBack.onFailureUploadRegistration(mContext.getString(R.string.toast_port_error));
                }
            }
        });
    }

    /**
     * Posts the spec JSON to the submit-check endpoint. On code "200" with data, the List<String>
     * data goes to onSuccess. On failure the caller receives a SocialDetectionSubmitCheckBean
     * instead of a plain string, so it can read both the code and the msg.
     */
    public static void cloudOneSubmitCheck(final Context context, JSONObject specJsonObject, final ICommonOneSubmitCallBack iCommonDataCallBack) {
        // A null spec returns before any request is made, and no callback fires in that case.
        if (specJsonObject == null) {
            return;
        }
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_social_detect_entry_submit_check), specJsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try{
                            String result = new String(responseBody.bytes());
                            LogComUtil.i("cloudCheck", " -> saveCloudInfoMode："+ result);
                            Type type = new TypeToken<SocialDetectionSubmitCheckBean>() {
                            }.getType();
                            SocialDetectionSubmitCheckBean bean = new Gson().fromJson(result, type);
                            String errorMsg = bean.getMsg();
                            // With data present the code decides the outcome. Without data, the
                            // recovery chain below fills in a message before reporting.
                            if (bean != null && null != bean.getData()) {
                                String code = bean.getCode();
                                String msg = bean.getMsg();
                                List<String> data = bean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        // The server's own bean is passed on failure, so its
                                        // original code and msg reach the caller unchanged.
                                        iCommonDataCallBack.onFailure(bean, null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        iCommonDataCallBack.onFailure(bean, null);
                                        return;
                                    } else if (!TextUtils.isEmpty(result)) {
                                        Type errorType = new TypeToken<ErrorMessageBean>() {
                                        }.getType();
                                        ErrorMessageBean errorMessageBean = new Gson().fromJson(result, errorType);
                                        if (errorMessageBean != null) {
                                            errorMsg = errorMessageBean.getErrorMessage();
                                            // The recovered ErrorMessage text is written into the
                                            // bean's msg, so the caller reads every failure text
                                            // from getMsg().
                                            bean.setMsg(errorMsg);
                                            if (!TextUtils.isEmpty(errorMsg)) {
                                                iCommonDataCallBack.onFailure(bean, null);
                                                return;
                                            }
                                        }
                                    }
                                    // The fixed fallback text is also written into msg, so the
                                    // caller finds text in getMsg() on this path too.
                                    errorMsg="提交信息未获取到成功的响应信息，请重试！";
                                    bean.setMsg(errorMsg);
                                    iCommonDataCallBack.onFailure(bean, null);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Read and parse errors produce a new bean with code "500" and a
                                // fixed msg, and the exception is attached. Callers can then
                                // handle these failures the same way as server failures by
                                // checking the code.
                                SocialDetectionSubmitCheckBean bean=new SocialDetectionSubmitCheckBean();
                                bean.setCode("500");
                                bean.setMsg("提交异常，请重试！");
                                iCommonDataCallBack.onFailure(bean, e);
                            }
                        }
                    }

                    @Override
                    public void onFailure (Throwable throwable){
                        if (null != throwable) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            // Transport failures also produce a new bean with code "500" and a
                            // fixed msg, but no throwable is passed on.
                            SocialDetectionSubmitCheckBean bean=new SocialDetectionSubmitCheckBean();
                            bean.setCode("500");
                            bean.setMsg("提交出错，请重试！");
                            iCommonDataCallBack.onFailure(bean, null);
                        }
                    }
                });
    }

    /**
     * Sends a GET to the body-card init endpoint with a timeout of 3000. Success calls
     * onResponse(0, bean). Failures show a Toast and call onResponse(0, null). The exception is
     * the outer catch, which only shows a Toast.
     */
    public static void getCollectionInfo(final Context context, final InterfaceManage.UICallBack mCallBack) {
        // The map stays empty, so the request carries no query parameters.
        HashMap<String, String> map = new HashMap<>();
        try {
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().getL(context.getString(R.string.get_body_card_init), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        // An empty body skips parsing entirely. It shows the toast_msg_null text
                        // and reports null.
                        if (!"".equals(result)) {
                            Type type = new TypeToken<GetCollectionInfoBean>() {
                            }.getType();
                            GetCollectionInfoBean bean = new Gson().fromJson(result, type);
                            // Success needs both a parsed bean and the string code "200". Anything
                            // else goes to the Toast branches and then reports null.
                            if (bean != null && "200".equals(bean.getCode())) {
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, bean);
                                }
                            } else {
                                // If the bean has a msg, or has data, bean.getMsg() is shown.
                                // Otherwise the raw text is reparsed to find an ErrorMessage
                                // field.
                                if (!(TextUtils.isEmpty(bean.getMsg())) || bean.getData() != null) {
                                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // optString returns "" when ErrorMessage is absent. That
                                        // routes the Toast to the toast_msg_null text.
                                        String errorMessage = jsonObject.optString("ErrorMessage");
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // After whichever Toast was shown, the callback still receives
                                // null, so the caller learns the request did not succeed.
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    } catch (IOException e) {
                        // Only the IOException from bytes() is handled in this block. Gson's
                        // JsonSyntaxException is unchecked and is not caught here.
                        e.printStackTrace();
                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                        if (mCallBack != null) {
                            mCallBack.onResponse(0, null);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A transport failure shows the toast_port_error text before reporting null.
                    Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                    if (mCallBack != null) {
                        mCallBack.onResponse(0, null);
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while the request is being built or sent. It shows a Toast
            // but does not call mCallBack.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts jsonObject to the front-side body-card OCR endpoint with the loading flag set. Success
     * passes the parsed CollectionInfoBodyCardOcrBean to onSuccessUploadBodyCard, and failure
     * passes a message.
     */
    public static void upLoadBodyCardImg(final Context mContext, JSONObject jsonObject, final InterfaceManage.ICallBackUploadBodyCard callBack) {
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(true).newRetrofitClient().postJsonObject(mContext.getString(R.string.check_get_body_card_ocr_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    // Gson returns null for an empty body. A null result then throws inside the
                    // condition below and ends in the catch, which reports the fixed recognition
                    // message.
                    CollectionInfoBodyCardOcrBean jsonBean = new Gson().fromJson(result, CollectionInfoBodyCardOcrBean.class);

                    if ("200".equals(jsonBean.getCode()) && jsonBean != null) {
                        if (callBack != null) {
                            callBack.onSuccessUploadBodyCard(jsonBean);
                        }
                    } else if (!(TextUtils.isEmpty(jsonBean.getMsg()))) {
                        callBack.onFailureUploadBodyCard(jsonBean.getMsg());
                    } else {
                        callBack.onFailureUploadBodyCard("身份证识别异常，请重试!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailureUploadBodyCard("身份证识别异常，请重试!");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callBack != null) {
                    // Network failures report the shared toast_port_error text.
                    callBack.onFailureUploadBodyCard(mContext.getString(R.string.toast_port_error));
                }
            }
        });
    }

    /**
     * Posts to the back-side endpoint and parses CollectionInfoBodyCardBackOcrBean. It reports
     * through the same ICallBackUploadBodyCard as the front side, so onSuccessUploadBodyCard must
     * accept both bean types, since both calls compile against it.
     */
    public static void upLoadBodyCardImgBack(final Context mContext, JSONObject jsonObject, final InterfaceManage.ICallBackUploadBodyCard callBack) {
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(true).newRetrofitClient().postJsonObject(mContext.getString(R.string.check_get_body_card_back_ocr_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    CollectionInfoBodyCardBackOcrBean jsonBean = new Gson().fromJson(result, CollectionInfoBodyCardBackOcrBean.class);

                    // The code check and the msg fallback are the same as for the front side. Only
                    // the endpoint and the bean type differ.
                    if ("200".equals(jsonBean.getCode()) && jsonBean != null) {
                        if (callBack != null) {
                            callBack.onSuccessUploadBodyCard(jsonBean);
                        }
                    } else if (!(TextUtils.isEmpty(jsonBean.getMsg()))) {
                        callBack.onFailureUploadBodyCard(jsonBean.getMsg());
                    } else {
                        callBack.onFailureUploadBodyCard("身份证识别异常，请重试!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailureUploadBodyCard("身份证识别异常，请重试!");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callBack != null) {
                    callBack.onFailureUploadBodyCard(mContext.getString(R.string.toast_port_error));
                }
            }
        });
    }

    /**
     * Turns the jsons string into a JSONObject and posts it to the submit-collection endpoint with
     * a timeout of 3000. Result handling mirrors getCollectionInfo but parses
     * SubmitCollectionInfoResultBean. Both the response catch and the outer catch here call back
     * with null.
     */
    public static void goSubmitCollectionInfo( final Context mContext, String jsons, final InterfaceManage.UICallBack mCallBack) {
        String jsonString =jsons;
        JSONObject jsonObject = null;
        try {
            // A string that is not valid JSON throws JSONException, which is only logged below.
            // jsonObject keeps its initial null in that case.
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e ) {
            e.printStackTrace();
        }

        try {
            RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).newRetrofitClient().postJsonObject(mContext.getString(R.string.submit_collection_info), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        // An empty body shows the toast_msg_null text and reports null without any
                        // parsing.
                        if (!"".equals(result)) {
                            Type type = new TypeToken<SubmitCollectionInfoResultBean>() {
                            }.getType();
                            SubmitCollectionInfoResultBean bean = new Gson().fromJson(result, type);
                            // Success requires a parsed bean whose code is "200". The bean is then
                            // handed to the callback as the response object.
                            if (bean != null && "200".equals(bean.getCode())) {
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, bean);
                                }
                            } else {
                                // A msg or data on the bean shows getMsg(). Otherwise the
                                // ErrorMessage field of the raw text is tried before the generic
                                // texts.
                                if (!(TextUtils.isEmpty(bean.getMsg())) || bean.getData() != null) {
                                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String errorMessage = jsonObject.optString("ErrorMessage");
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    } catch (Exception e) {
                        // This catch takes any Exception, so both read errors and Gson parse
                        // errors end here with a Toast and a null response.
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
            e.printStackTrace();
            // Unlike getCollectionInfo, the outer catch here also reports null to the callback,
            // and only then shows the Toast.
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sends a GET to the verification-result endpoint with a timeout of 3000. Result handling
     * follows the same pattern as getCollectionInfo, with GetProceduresVerifyResultBean as the
     * success object.
     */
    public static void getProceduresVerifyResult(final Context context, String reportCode, final InterfaceManage.UICallBack mCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // reportCode is the only query parameter. For example, "R1" produces the map
        // {reportCode=R1}.
        map.put("reportCode", reportCode);
        try {
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().getL(context.getString(R.string.get_procedures_verify_result), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        // An empty body shows the toast_msg_null text and reports null without
                        // parsing.
                        if (!"".equals(result)) {
                            Type type = new TypeToken<GetProceduresVerifyResultBean>() {
                            }.getType();
                            GetProceduresVerifyResultBean bean = new Gson().fromJson(result, type);
                            // Only a parsed bean with code "200" counts as success. The bean is
                            // delivered as onResponse(0, bean).
                            if (bean != null && "200".equals(bean.getCode())) {
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, bean);
                                }
                            } else {
                                // A msg or data on the bean shows getMsg(). Otherwise ErrorMessage
                                // is read from the raw JSON, and toast_msg_null is used when that
                                // field is empty or absent.
                                if (!(TextUtils.isEmpty(bean.getMsg())) || bean.getData() != null) {
                                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String errorMessage = jsonObject.optString("ErrorMessage");
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    } catch (IOException e) {
                        // Only the IOException from reading the body is caught here, as in
                        // getCollectionInfo.
                        e.printStackTrace();
                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                        if (mCallBack != null) {
                            mCallBack.onResponse(0, null);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A transport failure shows toast_port_error and then reports null to the
                    // callback.
                    Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                    if (mCallBack != null) {
                        mCallBack.onResponse(0, null);
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown while building or sending the request show a Toast only. mCallBack is
            // not called on this path.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
