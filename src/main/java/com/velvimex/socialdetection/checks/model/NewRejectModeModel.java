/*
 * Loads the list of reject modes from the server and submits a reject-mode payload, both through
 * static methods that share no state. Each call gets RetrofitClinetImpl, builds a new client with
 * the timeout set to 3000 and sends its request: the list through getL with a parameter map, the
 * submission through postJsonObject with a JSON object. The reply text is parsed with Gson, and a
 * code of "200" passes the bean to mCallBack. Inside the response handler, other outcomes show a
 * Toast and pass null. An exception raised while sending shows a toast but leaves mCallBack
 * uncalled.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;
import com.velvimex.socialdetection.checks.bean.NewRejectModePhotoSubmitBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has static methods only, so unlike MaintenanceStatusModel it is never instantiated.
 */
public class NewRejectModeModel {

    /**
     * Requests the reject-mode list, passing hashMap to getL as the request parameters. There is
     * no where switch, so every rejected reply is toasted. The callback is reached only through
     * the response handler.
     */
    public static void geRejectModeList(final Context mContext, HashMap<String, String> hashMap, final InterfaceManage.UICallBack mCallBack) {
        try {
            RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).newRetrofitClient().getL(mContext.getString(R.string.get_new_reject_mode_list), hashMap,
                    new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        public void onSucceess(ResponseBody bean) {
                            try {
                                String str = new String(bean.bytes());
                                if (!"".equals(str)) {
                                    Type type = new TypeToken<NewRejectModeBean>() {
                                    }.getType();
                                    NewRejectModeBean newRejectModeBean = new Gson().fromJson(str, type);
                                    // A missing bean or a code other than "200" counts as failure;
                                    // success is the else-if at the end, which delivers the bean
                                    // only when mCallBack is set.
                                    if (newRejectModeBean == null || !"200".equals(newRejectModeBean.getCode())) {
                                        // The test for a missing message goes one level deeper
                                        // than in the status models: data with a null reject list
                                        // also counts as empty. Example: {"code":"500","data":{}}
                                        // has no msg and no reject list, so the raw ErrorMessage
                                        // field is tried.
                                        if (newRejectModeBean == null || (TextUtils.isEmpty(newRejectModeBean.getMsg())
                                                && (newRejectModeBean.getData() == null || newRejectModeBean.getData().getRejectList() == null))) {
                                            try {
                                                // optString returns "" when ErrorMessage is absent,
                                                // which selects toast_msg_null.
                                                String ErrorMessage = new JSONObject(str).optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(ErrorMessage)) {
                                                    Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                // A reply that is not a JSON object ends here with
                                                // the generic exception toast.
                                                e.printStackTrace();
                                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // The bean's own message is shown when it has one or
                                            // when the reject list is present.
                                            Toast.makeText(mContext, newRejectModeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Null is sent after every rejected reply, whichever toast
                                        // was shown.
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    } else if (mCallBack != null) {
                                        mCallBack.onResponse(0, newRejectModeBean);
                                    }
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e2) {
                                // Reading the body failed; a generic toast is shown and null is
                                // returned.
                                e2.printStackTrace();
                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        public void onFailure(Throwable th) {
                            // The Throwable is not inspected; a fixed port-error toast is shown
                            // and null is returned.
                            Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // This path shows a toast but does not call mCallBack, unlike every failure path
            // inside the response handler.
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts requestModel, a JSON object in text form, to the save_new_reject_mode_list endpoint
     * and delivers a NewRejectModePhotoSubmitBean on code "200". Failures are toasted as in
     * geRejectModeList.
     */
    public static void goSubmit(final Context mContext, String requestModel, final InterfaceManage.UICallBack mCallBack) {
        JSONObject jsonObject = null;
        try {
            // The text is parsed before the request is built. If it is not a valid JSON object,
            // the exception is only printed and jsonObject is still null when passed to
            // postJsonObject.
            jsonObject = new JSONObject(requestModel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            RetrofitClinetImpl.getInstance(mContext).setRetrofitTimeOut(3000).newRetrofitClient().postJsonObject(mContext.getString(R.string.save_new_reject_mode_list), jsonObject,
                    new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        public void onSucceess(ResponseBody bean) {
                            try {
                                String str = new String(bean.bytes());
                                if (!"".equals(str)) {
                                    Type type = new TypeToken<NewRejectModePhotoSubmitBean>() {
                                    }.getType();
                                    NewRejectModePhotoSubmitBean photoSubmitBean = new Gson().fromJson(str, type);
                                    // Same failure test as the list request: no bean, or a code
                                    // other than "200".
                                    if (photoSubmitBean == null || !"200".equals(photoSubmitBean.getCode())) {
                                        // Only getData is checked for a payload here, whereas the
                                        // list request also checks the reject list inside it.
                                        if (photoSubmitBean == null || (TextUtils.isEmpty(photoSubmitBean.getMsg()) && photoSubmitBean.getData() == null)) {
                                            try {
                                                // Falls back to the top-level ErrorMessage field of
                                                // the raw reply; if it is absent, the generic text
                                                // is shown.
                                                String ErrorMessage = new JSONObject(str).optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(ErrorMessage)) {
                                                    Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // The server's msg is shown when the bean has a
                                            // message or a payload.
                                            Toast.makeText(mContext, photoSubmitBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    } else if (mCallBack != null) {
                                        // On success the parsed bean, not the raw text, goes to
                                        // the caller.
                                        mCallBack.onResponse(0, photoSubmitBean);
                                    }
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e2) {
                                // Read failure gives a generic toast and a null result.
                                e2.printStackTrace();
                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        public void onFailure(Throwable th) {
                            // Transport failure gives the port-error toast and a null result.
                            Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // As in geRejectModeList, this catch only prints and toasts; mCallBack gets no answer
            // from this path.
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

}
