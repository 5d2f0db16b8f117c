/*
 * Implements the photo-detection contract's model with three network calls whose outcomes go to
 * caller-supplied callbacks. getInitCloudDetectionConfig fetches the configuration for a report
 * code and passes a SocialDetectionPhotoBean to onInitSuccess on code "200".
 * saveCloudDetectionModel and saveCloudDraftDetectionModel both serialize an arbitrary parameter
 * object to JSON and post it to the same submit endpoint. They differ in the bean they parse, the
 * callback interface they notify and the extra handling of code 700 in the first. Every failure
 * path passes a message string and null.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonInitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.NewBaseBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so calls share no state. Each request builds its own client through
 * RetrofitClinetImpl.
 */
public class SocialDetectionInitSavePhotoModel implements SocialDetectionPhotoContract.Model {


    @Override
    public void getInitCloudDetectionConfig(final Context context, final String reportCode, final ICommonInitCallBack mCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        // Besides the report code, every config request carries the fixed sdkVer value "6.1.0".
        params.put("sdkVer", "6.1.0");
        // This outer try covers only exceptions raised while building and starting the request.
        // Problems with the response are handled inside the callback.
        try {
            // 3000 is passed to setRetrofitTimeOut here and in both submit requests. Its unit is
            // whatever that method defines.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.social_detection_photo_get_config_new),
                            params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody responseBody) {
                                    try {
                                        String data = new String(responseBody.bytes());
                                        // An empty body is caught before Gson parses it and is
                                        // reported as toast_msg_null.
                                        if (!"".equals(data)) {
                                            Type jsonType = new TypeToken<SocialDetectionPhotoBean>() {
                                            }.getType();
                                            Gson gson = new Gson();
                                            SocialDetectionPhotoBean socialDetectionPhotoBean = gson.fromJson(data, jsonType);
                                            // Only the exact code "200" counts as success here.
                                            // Unlike the submit calls, 501 is not accepted for the
                                            // configuration.
                                            if (socialDetectionPhotoBean != null && "200".equals(socialDetectionPhotoBean.getCode())) {
                                                if (mCallBack != null) {
                                                    mCallBack.onInitSuccess(socialDetectionPhotoBean);
                                                }
                                            } else {
                                                // When the bean carries neither msg nor data, the
                                                // raw body is parsed again as a JSONObject to look
                                                // for an ErrorMessage field. optString yields an
                                                // empty string when the field is absent, so that
                                                // case falls through to toast_msg_null. For example,
                                                // a body of only {"ErrorMessage":"x"} reports "x".
                                                if (TextUtils.isEmpty(socialDetectionPhotoBean.getMsg()) && socialDetectionPhotoBean.getData() == null) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(data);
                                                        String message = jsonObject.optString("ErrorMessage");
                                                        if(!TextUtils.isEmpty(message)){
                                                            if (mCallBack != null) {
                                                                mCallBack.onInitFailure(message,null);
                                                            }
                                                        }else {
                                                            if (mCallBack != null) {
                                                                mCallBack.onInitFailure(context.getString(R.string.toast_msg_null), null);
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        // If the body cannot be read as a JSON object, the
                                                        // lookup ends here and the caller gets
                                                        // toast_exception.
                                                        e.printStackTrace();
                                                        if (mCallBack != null) {
                                                            mCallBack.onInitFailure(context.getString(R.string.toast_exception), null);
                                                        }
                                                    }
                                                } else {
                                                    // Reached when msg has text or data is present. If
                                                    // data is present but msg is empty, that empty or
                                                    // null msg is passed on as the failure message.
                                                    if (mCallBack != null) {
                                                        mCallBack.onInitFailure(socialDetectionPhotoBean.getMsg(), null);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (mCallBack != null) {
                                                mCallBack.onInitFailure(context.getString(R.string.toast_msg_null), null);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Covers reading and Gson parse errors for the whole
                                        // success path, reported as toast_exception.
                                        e.printStackTrace();
                                        if (mCallBack != null) {
                                            mCallBack.onInitFailure(context.getString(R.string.toast_exception), null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    if (mCallBack != null) {
                                        mCallBack.onInitFailure(context.getString(R.string.toast_port_error), null);
                                    }
                                }
                            });
        } catch (Exception e) {
            // Any exception while building or starting the request is reported as toast_exception
            // without a call to the server.
            e.printStackTrace();
            mCallBack.onInitFailure(context.getString(R.string.toast_exception), null);
        }
    }



    @Override
    public void saveCloudDetectionModel(final Context context, Object param, final ICommonDataCallBack mCallBack) {
        JSONObject jsonObject = null;
        try {
            // param is turned into JSON text by Gson and re-parsed as an org.json JSONObject, the
            // type postJsonObject takes. If the text is not a JSON object, the JSONException is
            // only logged and jsonObject stays null, which is still passed to the request. A null
            // param gives "null" and a list gives an array, and both take this path.
            jsonObject = new JSONObject(new Gson().toJson(param));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Posts to the submit endpoint with the same timeout value as the config call.
            // saveCloudDraftDetectionModel uses the same endpoint resource.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .postJsonObject(context.getString(R.string.social_detection_photo_submit), jsonObject,
                            new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                                @Override
                                public void onSucceess(ResponseBody responseBody) {
                                    try {
                                        String data = new String(responseBody.bytes());
                                        if (!"".equals(data)) {
                                            Type jsonType = new TypeToken<NewBaseBean>() {
                                            }.getType();
                                            Gson gson = new Gson();
                                            NewBaseBean imageSubmitBean = gson.fromJson(data, jsonType);
                                            // Both "200" and "501" count as success. The whole
                                            // NewBaseBean, code included, goes to onSuccess.
                                            if (imageSubmitBean != null && ("200".equals(imageSubmitBean.getCode())
                                                    || "501".equals(imageSubmitBean.getCode()))) {

                                                if (mCallBack != null) {
                                                    mCallBack.onSuccess(imageSubmitBean);
                                                }
                                            } else if (imageSubmitBean!=null && "700".equals(imageSubmitBean.getCode())) {
                                                // Code 700 shows a dialog with the server's msg, an
                                                // empty title and "我知道了" as the button label. Both
                                                // click listeners are empty, and mCallBack is not
                                                // called on this path.
                                                DialogUtilsNew.ringCarDefectCloseDialog(context, "", imageSubmitBean.getMsg(),false,
                                                        "", "我知道了", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                            }
                                                        }, new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                            }
                                                        });
                                            } else {
                                                // For other codes, only an empty msg triggers the
                                                // ErrorMessage lookup in the raw body, and a
                                                // non-empty msg is reported directly. Unlike the
                                                // config call, data is not consulted here.
                                                if (TextUtils.isEmpty(imageSubmitBean.getMsg())) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(data);
                                                        String message = jsonObject.optString("ErrorMessage");
                                                        if (!TextUtils.isEmpty(message)) {
                                                            if (mCallBack != null) {
                                                                mCallBack.onFailure(message, null);
                                                            }
                                                        } else {
                                                            if (mCallBack != null) {
                                                                mCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        // A body that cannot be re-read as a JSON object
                                                        // during the ErrorMessage lookup is reported as
                                                        // toast_exception.
                                                        e.printStackTrace();
                                                        if (mCallBack != null) {
                                                            mCallBack.onFailure(context.getString(R.string.toast_exception), null);
                                                        }
                                                    }
                                                } else {
                                                    if (mCallBack != null) {
                                                        mCallBack.onFailure(imageSubmitBean.getMsg(), null);
                                                    }
                                                }
                                            }
                                        } else {
                                            // An empty response body is reported as toast_msg_null
                                            // without parsing.
                                            if (mCallBack != null) {
                                                mCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (mCallBack != null) {
                                            mCallBack.onFailure(context.getString(R.string.toast_exception), null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {

                                    // Transport failures from the client end here with
                                    // toast_port_error. The Throwable is not passed on.
                                    if (mCallBack != null) {
                                        mCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                                    }
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            // Setup exceptions before the request is sent are reported as toast_exception.
            mCallBack.onFailure(context.getString(R.string.toast_exception), null);
        }

    }



    @Override
    public void saveCloudDraftDetectionModel(final Context context, Object param, final ICommonSocialCallBack mCallBack) {
        JSONObject jsonObject = null;
        try {
            // Same conversion as in saveCloudDetectionModel. A param that does not serialize to a
            // JSON object leaves jsonObject null, and the draft is still posted with it.
            jsonObject = new JSONObject(new Gson().toJson(param));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Uses the same endpoint resource and timeout as the regular submit. Only the parsed
            // type and the callback interface differ.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .postJsonObject(context.getString(R.string.social_detection_photo_submit), jsonObject,
                            new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                                @Override
                                public void onSucceess(ResponseBody responseBody) {
                                    try {
                                        String data = new String(responseBody.bytes());
                                        // An empty body reports toast_msg_null, as the other two
                                        // requests do.
                                        if (!"".equals(data)) {
                                            Type jsonType = new TypeToken<EcuResultBean>() {
                                            }.getType();
                                            Gson gson = new Gson();
                                            // The response is read as EcuResultBean and reported
                                            // through ICommonSocialCallBack's draft methods.
                                            EcuResultBean imageSubmitBean = gson.fromJson(data, jsonType);
                                            // Same 200/501 success rule as the regular submit.
                                            // There is no 700 branch, so a 700 response follows
                                            // the msg or ErrorMessage failure path below.
                                            if (imageSubmitBean != null && ("200".equals(imageSubmitBean.getCode())
                                                    || "501".equals(imageSubmitBean.getCode()))){
                                                if (mCallBack != null) {
                                                    mCallBack.onDraftSuccess(imageSubmitBean);
                                                }
                                            } else {
                                                // As in the regular submit, the raw body is searched
                                                // for ErrorMessage only when msg is empty. A
                                                // non-empty msg is passed straight to
                                                // onDraftFailure.
                                                if (TextUtils.isEmpty(imageSubmitBean.getMsg())) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(data);
                                                        String message = jsonObject.optString("ErrorMessage");
                                                        if (!TextUtils.isEmpty(message)) {
                                                            if (mCallBack != null) {
                                                                mCallBack.onDraftFailure(message, null);
                                                            }
                                                        } else {
                                                            if (mCallBack != null) {
                                                                mCallBack.onDraftFailure(context.getString(R.string.toast_msg_null), null);
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        // A body that cannot be re-read as a JSON object
                                                        // during the lookup yields toast_exception.
                                                        e.printStackTrace();
                                                        if (mCallBack != null) {
                                                            mCallBack.onDraftFailure(context.getString(R.string.toast_exception), null);
                                                        }
                                                    }
                                                } else {
                                                    if (mCallBack != null) {
                                                        mCallBack.onDraftFailure(imageSubmitBean.getMsg(), null);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (mCallBack != null) {
                                                mCallBack.onDraftFailure(context.getString(R.string.toast_msg_null), null);
                                            }
                                        }

                                    } catch (Exception e) {
                                        // Reading or Gson parse errors, including exceptions
                                        // thrown from onDraftSuccess, are reported here as
                                        // toast_exception.
                                        e.printStackTrace();
                                        if (mCallBack != null) {
                                            mCallBack.onDraftFailure(context.getString(R.string.toast_exception), null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {

                                    // Transport failures give toast_port_error with no details
                                    // from the Throwable.
                                    if (mCallBack != null) {
                                        mCallBack.onDraftFailure(context.getString(R.string.toast_port_error), null);
                                    }
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions while building or starting the draft request are reported as
            // toast_exception.
            mCallBack.onDraftFailure(context.getString(R.string.toast_exception), null);
        }

    }


}
