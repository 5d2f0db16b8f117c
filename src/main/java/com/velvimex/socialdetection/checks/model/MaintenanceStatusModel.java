/*
 * Fetches four kinds of status record and a teaching-video record from the server, and hands each
 * parsed result to a UI callback. Every fetch method gets the shared RetrofitClinetImpl instance,
 * builds a new client and issues a GET through getL. The endpoint path comes from a string
 * resource, and the reply is handled in an anonymous ResponseCallBack. The body is read as text
 * and parsed with Gson into a bean. A bean counts as accepted only when its code equals the string
 * "200"; the callback then gets that bean, and on the other paths in the response handler it gets
 * null. The four status methods also show a Toast when something fails (for a rejected reply, only
 * when where is not "init"), while getTeachVideo shows none.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.InsuranceStatusBean;
import com.velvimex.socialdetection.checks.bean.MaintenanceStatusBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.TransferTableStatusBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state, since each anonymous callback captures its own method arguments, so
 * one shared instance can serve overlapping requests.
 */
public class MaintenanceStatusModel {
    /**
     * The single instance; getInstance sets it once, and nothing in this class clears it.
     */
    private static MaintenanceStatusModel instance;
    /**
     * Double-checked locking. The outer null test lets calls after creation skip the lock. The
     * inner test, inside the synchronized block, stops two threads that both saw null from each
     * creating an instance.
     */
    public static MaintenanceStatusModel getInstance() {
        if(instance==null){
            synchronized (MaintenanceStatusModel.class){
                if(instance==null){
                    instance =new MaintenanceStatusModel();

                }
                // Returns the instance that was just created or that another thread set first;
                // later calls skip the block and return at the end.
                return instance;
            }
        }
        return instance;
    }

    /**
     * Requests the maintenance status, passing hashMap to getL as the request parameters. A parsed
     * reply with code "200" is delivered as onResponse(0, bean); the other handled outcomes
     * deliver onResponse(0, null). The where argument only decides whether a rejected reply is
     * toasted: "init" suppresses that toast, while any other value, including null, lets it show.
     */
    public  void getMaintenanceStatus(final Context mContext, HashMap<String, String> hashMap, final String where,
                                      final InterfaceManage.UICallBack mCallBack) {
        try {
            // Each step of the chain returns an object the next step is called on. The timeout is
            // set to 3000 before newRetrofitClient, and the endpoint path is read with getString,
            // which throws if the resource is missing; the catch at the end handles that.
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(mContext.getString(R.string.get_maintenance_status), hashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody bean) {
                            try {
                                // bytes() reads the whole body into memory and can throw
                                // IOException, which is caught below. new String decodes the bytes
                                // with the platform default charset.
                                String result = new String(bean.bytes());
                                // An empty body is not parsed; it gets the toast_msg_null toast
                                // and a null result.
                                if (!"".equals(result)) {
                                    // The anonymous TypeToken subclass captures the bean type for
                                    // Gson; for a bean that is not generic this matches passing
                                    // the class directly.
                                    Type type = new TypeToken<MaintenanceStatusBean>() {
                                    }.getType();
                                    // Gson may return null here, so every check below tests data
                                    // before calling it.
                                    MaintenanceStatusBean data = new Gson().fromJson(result, type);
                                    // The code is compared as a string: "200" is accepted, while
                                    // any other value, such as "500", or a missing code falls into
                                    // the failure branch.
                                    if (data != null && "200".equals(data.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, data);
                                        }
                                    } else {
                                        // A rejected reply is toasted only when where differs from
                                        // "init"; the null callback further down is sent either
                                        // way.
                                        if (!"init".equals(where)) {
                                            // When there is no bean, or the bean has neither a
                                            // message nor a payload, the raw text is parsed again
                                            // as a plain JSON object so that a top-level
                                            // ErrorMessage field can be shown instead.
                                            if (data == null || (TextUtils.isEmpty(data.getMsg()) && data.getData() == null)) {
                                                try {
                                                    // optString returns an empty string when the key is
                                                    // absent, which selects the generic toast_msg_null
                                                    // text. Example: {"ErrorMessage":"Timeout"} toasts
                                                    // Timeout, while {"code":"500"} has no msg and no
                                                    // data, reaches this line and toasts the generic
                                                    // text.
                                                    String ErrorMessage = new JSONObject(result).optString("ErrorMessage");
                                                    if (!TextUtils.isEmpty(ErrorMessage)) {
                                                        Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(mContext, mContext.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                    // A body that is not a JSON object, such as a bare
                                                    // array, throws JSONException and ends here with the
                                                    // generic exception toast.
                                                    e.printStackTrace();
                                                    Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                // Reached when the bean exists and carries a message
                                                // or a payload; the server's msg is shown as it is.
                                                Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // Rejection is reported after any toast, so the caller
                                        // tells it apart from success only by the null second
                                        // argument.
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
                            } catch (IOException e) {
                                // Reading the body failed: the stack trace is printed, a generic
                                // toast is shown, and the caller still gets null so that it does
                                // not wait for an answer that never comes.
                                e.printStackTrace();
                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {

                            // Covers failures the client reports instead of a response. The
                            // Throwable is not inspected, and toast_port_error is shown whatever
                            // where holds.
                            Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches anything thrown while building or dispatching the request, such as a missing
            // string resource, and reports null in the same way as the response handler.
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
        }
    }

    /**
     * Same flow as getMaintenanceStatus against the get_insurance_status endpoint, parsing into
     * InsuranceStatusBean. Here too, where equal to "init" suppresses only the toast for a
     * rejected reply.
     */
    public  void getInsuranceStatus(final Context mContext, HashMap<String, String> hashMap, final String where,
                                      final InterfaceManage.UICallBack mCallBack) {
        try {
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(mContext.getString(R.string.get_insurance_status), hashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody bean) {
                            try {
                                String result = new String(bean.bytes());
                                if (!"".equals(result)) {
                                    Type type = new TypeToken<InsuranceStatusBean>() {
                                    }.getType();
                                    InsuranceStatusBean data = new Gson().fromJson(result, type);
                                    // This check alone decides success; the rest of the branch
                                    // repeats the maintenance handler, including the fallback to
                                    // the ErrorMessage field.
                                    if (data != null && "200".equals(data.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, data);
                                        }
                                    } else {
                                        if (!"init".equals(where)) {
                                            if (data == null || (TextUtils.isEmpty(data.getMsg()) && data.getData() == null)) {
                                                try {
                                                    // Same fallback to the raw text: when the key is
                                                    // absent the result is "", which selects the generic
                                                    // toast.
                                                    String ErrorMessage = new JSONObject(result).optString("ErrorMessage");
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
                                                Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // Null goes to the caller after any rejected reply,
                                        // whether or not a toast was shown.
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
                            } catch (IOException e) {
                                // A body read failure gives the generic exception toast and a null
                                // result.
                                e.printStackTrace();
                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {

                            // A transport failure toasts toast_port_error regardless of where,
                            // then reports null.
                            Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // A setup or dispatch exception is reported as null after a generic toast.
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
        }
    }

    /**
     * Same flow for the get_transfer_table_status endpoint; on code "200" the caller receives a
     * TransferTableStatusBean.
     */
    public  void getTransferTableStatus(final Context mContext, HashMap<String, String> hashMap, final String where,
                                      final InterfaceManage.UICallBack mCallBack) {
        try {
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(mContext.getString(R.string.get_transfer_table_status), hashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody bean) {
                            try {
                                String result = new String(bean.bytes());
                                if (!"".equals(result)) {
                                    Type type = new TypeToken<TransferTableStatusBean>() {
                                    }.getType();
                                    // The parsed bean, which may be null, is checked before any of
                                    // its getters is called.
                                    TransferTableStatusBean data = new Gson().fromJson(result, type);
                                    if (data != null && "200".equals(data.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, data);
                                        }
                                    } else {
                                        if (!"init".equals(where)) {
                                            if (data == null || (TextUtils.isEmpty(data.getMsg()) && data.getData() == null)) {
                                                try {
                                                    // The raw reply is searched for a top-level
                                                    // ErrorMessage field only when the bean offers
                                                    // nothing to show.
                                                    String ErrorMessage = new JSONObject(result).optString("ErrorMessage");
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
                                                Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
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
                            } catch (IOException e) {
                                // Read failure: the stack trace is printed, a generic toast is
                                // shown, and null is returned.
                                e.printStackTrace();
                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {

                            // The transport error itself is ignored; only the fixed port-error
                            // text is shown.
                            Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
        }
    }

    /**
     * Same flow against the get_battery_offline_status endpoint, with the reply parsed as a
     * TransferTableStatusBean, so a successful caller receives that type.
     */
    public  void getBatteryOfflineStatus(final Context mContext, HashMap<String, String> hashMap, final String where,
                                      final InterfaceManage.UICallBack mCallBack) {
        try {
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(mContext.getString(R.string.get_battery_offline_status), hashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody bean) {
                            try {
                                String result = new String(bean.bytes());
                                if (!"".equals(result)) {
                                    // The bean type here is TransferTableStatusBean, the same one
                                    // getTransferTableStatus uses.
                                    Type type = new TypeToken<TransferTableStatusBean>() {
                                    }.getType();
                                    TransferTableStatusBean data = new Gson().fromJson(result, type);
                                    if (data != null && "200".equals(data.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, data);
                                        }
                                    } else {
                                        if (!"init".equals(where)) {
                                            if (data == null || (TextUtils.isEmpty(data.getMsg()) && data.getData() == null)) {
                                                try {
                                                    // A missing key yields "", which routes to
                                                    // toast_msg_null.
                                                    String ErrorMessage = new JSONObject(result).optString("ErrorMessage");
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
                                                // The bean's own message takes priority whenever the
                                                // bean has a message or a payload.
                                                Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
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
                            } catch (IOException e) {
                                // Read failure gives a generic toast and a null result.
                                e.printStackTrace();
                                Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {

                            // The port-error toast is shown even when where is "init".
                            Toast.makeText(mContext, mContext.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised before the request is sent end here with a generic toast and null.
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
        }
    }

    /**
     * Fetches the teaching-video record with the same GET pattern, but with no where parameter and
     * no toasts. An empty body, a read error, a code other than "200" and a transport error are
     * all reported only as onResponse(0, null). The reply is parsed as a ProcessPhotoSubmitBean.
     */
    public  void getTeachVideo(final Context mContext, HashMap<String, String> hashMap,
                                      final InterfaceManage.UICallBack mCallBack) {
        try {
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(mContext.getString(R.string.get_teach_video), hashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody bean) {
                            try {
                                String result = new String(bean.bytes());
                                if (!"".equals(result)) {
                                    Type type = new TypeToken<ProcessPhotoSubmitBean>() {
                                    }.getType();
                                    ProcessPhotoSubmitBean data = new Gson().fromJson(result, type);
                                    // Unlike the status methods, a rejected reply is not searched
                                    // for a message; the caller gets null and nothing is shown.
                                    if (data != null && "200".equals(data.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, data);
                                        }
                                    } else {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e) {
                                // Only the stack trace records the read failure; the user sees
                                // nothing.
                                e.printStackTrace();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {

                            // Transport failures are also silent apart from the null result.
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Setup errors are silent too, apart from the printed stack trace and the null result.
            e.printStackTrace();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
        }
    }

}
