/*
 * Wraps three photo-related server calls for an Android inspection screen: fetching a photo list
 * by GET, submitting a JSON string by POST, and uploading an image file as a multipart form. Each
 * call hands its parsed result to an InterfaceManage.UICallBack through onResponse(0, bean) when
 * the reply carries code "200". Otherwise it shows a Toast and calls back with a null payload. The
 * error Toast text is chosen in this order: the bean's msg, then a top-level "ErrorMessage" field
 * read from the raw JSON, then a generic string resource. The class holds no state beyond its
 * lazily created shared instance.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.CarPhotoSyncAiBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance methods carry no fields of their own, so every caller of getInstance shares the same
 * behaviour; the singleton only avoids repeated construction.
 */
public class ProcessPhotoModel {
    private static ProcessPhotoModel instance;

    /**
     * Lazily builds the shared instance on first use, re-checking inside the class lock so two
     * threads racing past the outer null check still construct only one object.
     */
    public static ProcessPhotoModel getInstance() {
        if (instance == null) {
            synchronized (ProcessPhotoModel.class) {
                if (instance == null)
                    instance = new ProcessPhotoModel();
            }
        }
        return instance;
    }

    /**
     * Sends params as a GET to the get_process_photo endpoint and parses the reply as a
     * ProcessPhotoBean. mCallBack receives the bean only on code "200" and null on every other
     * outcome, so callers should treat null as "nothing to show" rather than inspect an error.
     */
    public void getProcessPhotoList(final Context context, HashMap<String, String> params, final InterfaceManage.UICallBack mCallBack) {
        try {
            // A fresh client is built for each call with a timeout of 3000 passed through
            // setRetrofitTimeOut; the callback runs whenever the client delivers the response.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient()
                    .getL(context.getString(R.string.get_process_photo), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                // Reads the whole body into memory; bytes() can throw IOException,
                                // which is handled by the catch below.
                                String json = new String(data.bytes());
                                if(!"".equals(json)){
                                    Type type = new TypeToken<ProcessPhotoBean>() {
                                    }.getType();
                                    ProcessPhotoBean bean = new Gson().fromJson(json, type);
                                    // The code is compared as the string "200", so a numeric code
                                    // of a different form or a missing code takes the error
                                    // branch.
                                    if (null != bean && "200".equals(bean.getCode())) {
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, bean);
                                        }
                                    } else {
                                        // Picks the Toast text. Example: a body
                                        // {"ErrorMessage":"busy"} maps to a bean with no code,
                                        // empty msg and null data, so this branch parses the raw
                                        // JSON and shows "busy". A body
                                        // {"code":"500","msg":"denied"} skips this branch and
                                        // shows "denied".
                                        if (bean == null || (TextUtils.isEmpty(bean.getMsg()) && bean.getData() == null)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(json);
                                                // optString yields "" when the key is absent, which
                                                // sends the flow to the generic toast_msg_null
                                                // message.
                                                String errorMessage = jsonObject.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException jsonEx) {
                                                // Reached when the body is not a JSON object, for
                                                // example a top-level array; the user sees the
                                                // generic exception message.
                                                jsonEx.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Every non-"200" reply ends with a null callback, after
                                        // whichever Toast was shown above.
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                }else{
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (null != mCallBack) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e) {
                                // Only IOException is caught here; an unchecked parse error thrown
                                // by Gson is not handled inside this method.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (null != mCallBack) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Transport-level failure: the Throwable is not shown to the user,
                            // only the toast_port_error resource.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (null != mCallBack) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception ex) {
            // Exceptions while building or sending the request show a Toast only; mCallBack is not
            // invoked from this path.
            ex.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns urlParams into a JSONObject and POSTs it to submit_process_photo, parsing the reply as
     * a ProcessPhotoSubmitBean with the same success, Toast and null-callback rules as
     * getProcessPhotoList.
     */
    public void goSubmit(final Context context, String urlParams, final InterfaceManage.UICallBack mCallBack) {
        JSONObject jsonObject = null;
        try {
            // A JSONException here is only logged, and the request below is still sent with
            // jsonObject as it stands after this attempt.
            jsonObject = new JSONObject(urlParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient()
                    .postJsonObject(context.getString(R.string.submit_process_photo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                String json = new String(data.bytes());
                                if(!"".equals(json)){
                                    Type type = new TypeToken<ProcessPhotoSubmitBean>() {
                                    }.getType();
                                    ProcessPhotoSubmitBean bean = new Gson().fromJson(json, type);
                                    // Success requires both a parsed bean and the exact string
                                    // code "200"; the callback then receives the typed bean.
                                    if (null != bean && "200".equals(bean.getCode())) {
                                        if (null != mCallBack) {
                                            mCallBack.onResponse(0, bean);
                                        }
                                    } else {
                                        // Same Toast order as the list call: the bean's msg first,
                                        // then "ErrorMessage" from the raw body, then the generic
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
                                            // The null payload is the only failure signal the
                                            // caller gets.
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                }else{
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
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (null != mCallBack) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            // As in the GET call, a setup exception shows a Toast without calling back.
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 图片上传
     */
    public void uploadImageAndAi(final Context mContext,String reportCode, String photoCode, File uploadFile, final InterfaceManage.UICallBack mCallBack) {
        // Wraps the whole file as the part content; the file is read when the body is written, not
        // at this point.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile);
        String fileName;
        try {
            // The part's filename is URL-encoded, so "front view.jpg" is sent as "front+view.jpg".
            // If UTF-8 were unavailable, the raw name is used instead.
            fileName = URLEncoder.encode(uploadFile.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            fileName = uploadFile.getName();
            e.printStackTrace();
        }
        MultipartBody body = null;
        try {
           // Builds a three-field form: reportCode, the photo code under the key "code", and the
           // file under "uploadFile".
           body =  new MultipartBody.Builder()
                    .addFormDataPart("reportCode", reportCode)
                    .addFormDataPart("code", photoCode)
                    .addFormDataPart("uploadFile", fileName, requestFile)
                    .build();

            // RetrofitUtils delivers the reply as a String through HttpListener, parsed here as a
            // CarPhotoSyncAiBean.
            RetrofitUtils.getInstance()
                    .uploadFile(mContext.getString(R.string.car_photo_ai), body).setHttpListener(new RetrofitUtils.HttpListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // isEmpty covers both null and "", so either goes to the toast_msg_null
                        // branch.
                        if(!TextUtils.isEmpty(result)){
                            Type type = new TypeToken<CarPhotoSyncAiBean>() {}.getType();
                            CarPhotoSyncAiBean data = new Gson().fromJson(result, type);
                            if(null != data && "200".equals(data.getCode())){
                                if (null != mCallBack) {
                                    mCallBack.onResponse(0, data);
                                }
                            }
                            else{
                                // Same Toast order as the other calls: the bean's msg when present
                                // or when data is set, otherwise "ErrorMessage" from the raw
                                // string, otherwise the generic resource.
                                if(TextUtils.isEmpty(data.getMsg()) && null == data.getData() ){
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String errorMessage = jsonObject.optString("ErrorMessage");
                                        if(!TextUtils.isEmpty(errorMessage)){
                                            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                                        }
                                        else{
                                            Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                        }
                                    }catch (JSONException jsonEx){
                                        jsonEx.printStackTrace();
                                        Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else{
                                    Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                if (null != mCallBack) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }else{
                            Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                            if (null != mCallBack) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    } catch (Exception ex) {
                        // Catches every Exception, including Gson parse errors, so a malformed
                        // body ends with the generic Toast and a null callback.
                        ex.printStackTrace();
                        Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                        if (null != mCallBack) {
                            mCallBack.onResponse(0, null);
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // The errorMessage argument is not shown; the user always sees
                    // toast_port_error.
                    Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                    if (null != mCallBack) {
                        mCallBack.onResponse(0, null);
                    }
                }
            });

        } catch (Exception ex) {
            // Failures while building the form or starting the upload are only logged: no Toast
            // appears and mCallBack is not called.
            ex.printStackTrace();
        }
    }
}
