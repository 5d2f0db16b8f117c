/*
 * Static helpers that call four video endpoints: fetching configuration, getting an upload address
 * and credentials, submitting a video record, and getting playback authorization. Each call goes
 * through the RetrofitClinetImpl singleton with setRetrofitTimeOut(3000) and a newly built client.
 * Every helper reads the body as a string and parses it with Gson into an endpoint-specific bean.
 * It hands that bean to UICallBack.onResponse only when the bean is non-null and its code equals
 * the string "200". Every failure path shows a Toast, and all but one also call back with a null
 * payload. Every onResponse call here passes 0 first, so callers tell success from failure only by
 * whether the payload is null.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.VideoAliyunGetPlayAuthBean;
import com.velvimex.socialdetection.checks.bean.VideoUploadAddressAndAuthBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields of its own. Every method is static and uses the given Context both for resource
 * strings and for showing Toasts.
 */
public class VideoRecordModel {

    /**
     * 获取视频配置
     */
    public static void getNewVideoConfig(final Context context, HashMap<String, String> mParameter, final InterfaceManage.UICallBack mCallBack) {
        // This outer try covers exceptions thrown while configuring the client and issuing getL.
        // Work done later inside the callback has its own try block.
        try {
            // Unlike getVideoUploadAddressAndAuth and getVideoPlayAuth, this chain does not call
            // setRetrofitLoading(false).
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_new_video_config), mParameter, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                // The whole body is read into one String. An empty body skips Gson
                                // and takes the else branch that shows the toast_msg_null text.
                                String tJson = new String(data.bytes());
                                if (!"".equals(tJson)) {
                                    Type type = new TypeToken<GetNewVideoConfigBean>() {
                                    }.getType();
                                    GetNewVideoConfigBean mGetNewVideoConfigBean = new Gson().fromJson(tJson, type);
                                    // The string literal comes first, so a null code just fails
                                    // the test. For example, a code of "200" passes the whole bean
                                    // on, while code "500" with msg "busy" goes to the else branch
                                    // and toasts "busy".
                                    if (mGetNewVideoConfigBean != null && "200".equals(mGetNewVideoConfigBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, mGetNewVideoConfigBean);
                                        }
                                    } else {
                                        // When the bean has neither a msg nor data, the raw body
                                        // is parsed again with org.json to look for a top-level
                                        // "ErrorMessage" key. optString returns an empty string
                                        // when the key is absent, so a body that carries only
                                        // ErrorMessage "Denied" toasts "Denied", and one without
                                        // it shows the toast_msg_null text.
                                        if (TextUtils.isEmpty(mGetNewVideoConfigBean.getMsg()) && mGetNewVideoConfigBean.getData() == null) {
                                            try {
                                                JSONObject json = new JSONObject(tJson);
                                                String ErrorMessage = json.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(ErrorMessage)) {
                                                    Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                // If org.json cannot parse the text, the generic
                                                // toast_exception message is shown instead of a
                                                // server message.
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(context, mGetNewVideoConfigBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }

                                        // This is reached after whichever toast the branch above
                                        // chose, so a non-"200" response reports a null payload
                                        // exactly once.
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
                            } catch (IOException e1) {
                                // A failure while reading the body shows the exception toast and
                                // still reports a null payload, so the caller is not left waiting.
                                e1.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // The Throwable is not inspected. Every transport failure shows the
                            // same toast_port_error text and reports null.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Only a toast is shown in this catch, so a setup failure here produces no onResponse
            // call, unlike the matching catch in the other three helpers.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 获取阿里云的上传地址和凭证
     */
    public static void getVideoUploadAddressAndAuth(final Context context, HashMap<String, String> mParameter, final InterfaceManage.UICallBack mCallBack) {
        // Follows the same flow as getNewVideoConfig against the upload-address endpoint, with
        // loading turned off and the caller's parameter map passed to getL unchanged.
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .setRetrofitLoading(false)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_video_upload_address_auth), mParameter, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                String tJson = new String(data.bytes());
                                if (!"".equals(tJson)) {
                                    Type type = new TypeToken<VideoUploadAddressAndAuthBean>() {
                                    }.getType();
                                    VideoUploadAddressAndAuthBean mUploadAddressAndAuthBean = new Gson().fromJson(tJson, type);
                                    // On success the whole VideoUploadAddressAndAuthBean goes to
                                    // the caller, not only its data part.
                                    if (mUploadAddressAndAuthBean != null && "200".equals(mUploadAddressAndAuthBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, mUploadAddressAndAuthBean);
                                        }
                                    } else {
                                        // This uses the same fallback as the config call: with no
                                        // msg and no data, look for a raw "ErrorMessage" key, and
                                        // otherwise show the toast_msg_null text.
                                        if (TextUtils.isEmpty(mUploadAddressAndAuthBean.getMsg()) && mUploadAddressAndAuthBean.getData() == null) {
                                            try {
                                                JSONObject json = new JSONObject(tJson);
                                                String ErrorMessage = json.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(ErrorMessage)) {
                                                    Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(context, mUploadAddressAndAuthBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }

                                        // Runs after the chosen toast, so every non-"200" response
                                        // ends with a single null callback.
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
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // A transport failure shows toast_port_error and reports a null
                            // payload.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Unlike the config helper, this catch also calls back with null, so the caller hears
            // about setup failures too.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
        }
    }

    /**
     * 提交视频文件
     */
    public static void goSubmit(final Context context, String mJsonValue, final InterfaceManage.UICallBack mCallBack) {
        // The variable starts as null and stays null when mJsonValue is not valid JSON. The parse
        // error is only printed, and that null is still passed to postJsonObject below.
        JSONObject mJSONObject = null;
        try {
            mJSONObject = new JSONObject(mJsonValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The parsed JSONObject goes to postJsonObject for the save_videos endpoint. Like
            // getNewVideoConfig, this chain leaves setRetrofitLoading unset.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .postJsonObject(context.getString(R.string.save_videos), mJSONObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                String tJson = new String(responseBody.bytes());
                                if (!"".equals(tJson)) {
                                    Type mtype = new TypeToken<ProcessPhotoSubmitBean>() {
                                    }.getType();
                                    // The response parses into ProcessPhotoSubmitBean, and on a
                                    // "200" code that bean is what the caller receives.
                                    ProcessPhotoSubmitBean mRegisterPhotoSubmitBean = new Gson().fromJson(tJson, mtype);
                                    if (mRegisterPhotoSubmitBean != null && "200".equals(mRegisterPhotoSubmitBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, mRegisterPhotoSubmitBean);
                                        }
                                    } else {
                                        // This runs the same ErrorMessage fallback as the other
                                        // helpers, written inline without a named JSONObject
                                        // variable.
                                        if (TextUtils.isEmpty(mRegisterPhotoSubmitBean.getMsg()) && mRegisterPhotoSubmitBean.getData() == null) {
                                            try {
                                                String ErrorMessage = new JSONObject(tJson).optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(ErrorMessage)) {
                                                    Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(context, mRegisterPhotoSubmitBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }

                                        // Reached after the toast, so a rejected submission
                                        // reports null exactly once.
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
                                // A failure while reading the body shows the exception toast and
                                // reports null.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Transport failures show toast_port_error and report null.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Setup failures report null before the toast here. The callback order is the reverse
            // of the other catches, but the caller receives the same result.
            e.printStackTrace();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 阿里云点播回放需要获取PlayAuth
     */
    public static void getVideoPlayAuth(final Context context, HashMap<String, String> parameter, final InterfaceManage.UICallBack mCallBack) {
        // Requests playback authorization using the caller's parameter map as given, with loading
        // off and the same response handling as the other helpers.
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .setRetrofitLoading(false)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_video_play_auth), parameter, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                String tJson = new String(data.bytes());
                                if (!"".equals(tJson)) {
                                    Type type = new TypeToken<VideoAliyunGetPlayAuthBean>() {
                                    }.getType();
                                    VideoAliyunGetPlayAuthBean mVideoAliyunGetPlayAuthBean = new Gson().fromJson(tJson, type);
                                    // On a "200" code the whole VideoAliyunGetPlayAuthBean is
                                    // passed on, and the caller reads the authorization from it.
                                    if (mVideoAliyunGetPlayAuthBean != null && "200".equals(mVideoAliyunGetPlayAuthBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, mVideoAliyunGetPlayAuthBean);
                                        }
                                    } else {
                                        // With neither msg nor data present, the raw
                                        // "ErrorMessage" value is tried before the generic
                                        // empty-message toast.
                                        if (TextUtils.isEmpty(mVideoAliyunGetPlayAuthBean.getMsg()) && mVideoAliyunGetPlayAuthBean.getData() == null) {
                                            try {
                                                JSONObject json = new JSONObject(tJson);
                                                String ErrorMessage = json.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(ErrorMessage)) {
                                                    Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(context, mVideoAliyunGetPlayAuthBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }

                                        // Reached after the chosen toast, so the caller gets a
                                        // single null payload for a rejected request.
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
                            } catch (IOException e1) {
                                // A failure while reading the body shows the exception toast and
                                // reports null.
                                e1.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Transport failures show toast_port_error and report null.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Setup failures show the exception toast and then report null, as in the
            // upload-address helper.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
        }
    }


}
