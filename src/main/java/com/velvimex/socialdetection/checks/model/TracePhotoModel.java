/*
 * Sends a trace-photo list query and a trace-photo submission through RetrofitClinetImpl, then
 * turns each reply into a bean that is handed to an InterfaceManage.UICallBack. Both request
 * methods take the same path: build a client with a 3000 timeout value, send the request, read the
 * body as a string, parse it with Gson, and pass the bean on only when its code equals "200". The
 * handled failure cases show a Toast on the given context and, where the callback is reached, call
 * onResponse with null. The class keeps no request state, and getInstance supplies its one shared
 * instance.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TracePhotoModel {

    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static TracePhotoModel instance = null;

    /**
     * Checks instance once without the lock as the fast path, then again inside the class lock so
     * that two threads racing on the first call do not each construct one.
     */
    public static TracePhotoModel getInstance() {
        if (instance == null) {
            synchronized (TracePhotoModel.class) {
                if (instance == null) {
                    instance = new TracePhotoModel();
                }
            }
        }
        return instance;
    }


    /**
     * Passes params to getL under the get_trace_photo path and reports a TracePhotoBean or null
     * through mCallBack.onResponse. The first argument is 0 on every call here, so callers can
     * tell success only by a non-null second argument.
     */
    public void getTracePhotoList(final Context context, HashMap<String, String> params,
                                  final InterfaceManage.UICallBack mCallBack) {
        try {
            // 3 * 1000 is passed as 3000 before newRetrofitClient builds the client used for this
            // call.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3 * 1000).newRetrofitClient()
                    .getL(context.getString(R.string.get_trace_photo), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                // bytes() reads the whole body into memory, and new String decodes
                                // it with the platform default charset.
                                String resultV = new String(responseBody.bytes());
                                // An empty body skips parsing and goes to the toast_msg_null toast
                                // and the null callback in the else branch.
                                if (!"".equals(resultV)) {
                                    Gson gson = new Gson();
                                    // TypeToken captures the bean type for Gson; for a non-generic
                                    // class this is the same as TracePhotoBean.class.
                                    Type type = new TypeToken<TracePhotoBean>() {
                                    }.getType();
                                    TracePhotoBean resultBean = gson.fromJson(resultV, type);
                                    // Success needs a bean whose code is exactly the string "200".
                                    // A null bean, which Gson returns for input such as the
                                    // literal null, counts as a failure.
                                    if (resultBean == null || !"200".equals(resultBean.getCode())) {
                                        // When the bean has neither a msg nor data, the body is
                                        // read again as raw JSON to look for an ErrorMessage key,
                                        // which covers replies the bean does not map. For example,
                                        // a bean with code "500" and msg "busy" skips this and
                                        // toasts busy, while code "500" with no msg or data leads
                                        // here.
                                        if (resultBean == null || (TextUtils.isEmpty(resultBean.getMsg()) && resultBean.getData() == null)) {
                                            JSONObject jsonObjectV = null;
                                            try {
                                                jsonObjectV = new JSONObject(resultV);
                                                // optString returns an empty string when the key is
                                                // absent, which selects the toast_msg_null fallback
                                                // below.
                                                String errorMessageV = jsonObjectV.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessageV)) {
                                                    Toast.makeText(context, errorMessageV, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                // Reached when the body cannot be parsed as a JSON
                                                // object, and the toast_exception message is shown
                                                // instead.
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Each failure branch above ends here with a null result
                                        // after its toast.
                                        if (mCallBack != null)
                                            mCallBack.onResponse(0, null);
                                    } else {
                                        // This is the only branch that delivers a bean, and
                                        // resultBean is non-null here because the check above
                                        // rejected null.
                                        if (mCallBack != null)
                                            mCallBack.onResponse(0, resultBean);
                                    }

                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null)
                                        mCallBack.onResponse(0, null);
                                }
                            } catch (IOException e) {
                                // The IOException comes from reading the body and is reported as
                                // toast_exception with a null result.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null)
                                    mCallBack.onResponse(0, null);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Failures passed to onFailure show toast_port_error and hand null to
                            // the callback.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null)
                                mCallBack.onResponse(0, null);
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while setting up or starting the request and shows
            // toast_exception.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts param, parsed into a JSONObject, under the submit_trace_photo path and reports a
     * ProcessPhotoSubmitBean or null through mCallBack, with the same reply handling as
     * getTracePhotoList.
     */
    public void goSubmit(final Context context, String param, final InterfaceManage.UICallBack mCallBack) {
        JSONObject jsonObject = null;
        try {
            // param must be the text of a JSON object, because the JSONObject(String) constructor
            // rejects arrays and bare values with a JSONException.
            jsonObject = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Uses the same 3000 timeout value as the list query, and postJsonObject receives the
            // parsed object along with the same ResponseBody callback shape as getL.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3 * 1000).newRetrofitClient()
                    .postJsonObject(context.getString(R.string.submit_trace_photo),
                            jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody responseBody) {
                                    try {
                                        // The whole body is buffered and decoded with the platform
                                        // default charset before the empty check.
                                        String resultJson = new String(responseBody.bytes());
                                        if (!"".equals(resultJson)) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<ProcessPhotoSubmitBean>() {
                                            }.getType();
                                            ProcessPhotoSubmitBean resultInfo = gson.fromJson(resultJson, type);

                                            // The same success rule applies: the bean's code must
                                            // equal "200", and anything else toasts and returns
                                            // null.
                                            if (resultInfo == null || !"200".equals(resultInfo.getCode())) {
                                                // Falls back to the raw ErrorMessage key when the
                                                // bean has neither msg nor data, mirroring the list
                                                // query.
                                                if (resultInfo == null || (TextUtils.isEmpty(resultInfo.getMsg()) && resultInfo.getData() == null)) {
                                                    JSONObject jsonObjectV = null;
                                                    try {
                                                        jsonObjectV = new JSONObject(resultJson);
                                                        String errorMessageV = jsonObjectV.optString("ErrorMessage");
                                                        if (!TextUtils.isEmpty(errorMessageV)) {
                                                            Toast.makeText(context, errorMessageV, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(context, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                                if (mCallBack != null)
                                                    mCallBack.onResponse(0, null);
                                            } else {
                                                // resultInfo is non-null here because a null bean
                                                // fails the check above.
                                                if (mCallBack != null)
                                                    mCallBack.onResponse(0, resultInfo);
                                            }
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                            if (mCallBack != null)
                                                mCallBack.onResponse(0, null);
                                        }
                                    } catch (IOException e) {
                                        // Failure to read the body is reported as toast_exception
                                        // with a null result.
                                        e.printStackTrace();
                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                        if (mCallBack != null)
                                            mCallBack.onResponse(0, null);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    // Failures passed to onFailure show toast_port_error and hand
                                    // null to the callback.
                                    Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null)
                                        mCallBack.onResponse(0, null);
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            // Here a setup failure also calls back with null, before the toast is shown.
            if (mCallBack != null)
                mCallBack.onResponse(0, null);
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
