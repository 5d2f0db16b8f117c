/*
 * Provides static, stateless requests for the ring-car screen: fetching the ring-car list,
 * submitting collected data as JSON, and loading a detection-order template by report code. Each
 * request sets a 3000 timeout on RetrofitClinetImpl, reads the body, parses it with Gson and, on
 * code "200", calls UICallBack.onResponse(0, bean). When the body is empty, carries a non-"200"
 * code, fails to read, or the request fails, a Toast is shown and onResponse(0, null) is called,
 * so callers tell success from failure by whether the second argument is null. goSubmit can also
 * post an RxBus2 event when the submit is a preview.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.GalleryScCarModelBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :  环车检测及模板请求Model
 */
public class RingCarDetectionModel {


    /**
     * The caller's map is passed through unchanged as the query parameters, and the response is
     * parsed as RingCarDataBean.
     */
    public static void getRingCarList(final Context context, HashMap<String, String> map, final InterfaceManage.UICallBack mCallBack) {
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_ring_car_list), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody responseBody) {
                                    try {
                                        String result = new String(responseBody.bytes());
                                        // An empty body never reaches Gson. It shows the
                                        // empty-message Toast and calls back with null.
                                        if (!"".equals(result)) {
                                            Type type = new TypeToken<RingCarDataBean>() {
                                            }.getType();
                                            RingCarDataBean cdb = new Gson().fromJson(result, type);
                                            // Only the exact code "200" counts as success, and the
                                            // parsed bean is handed over as is.
                                            if (null != cdb && "200".equals(cdb.getCode())) {
                                                if (mCallBack != null) {
                                                    mCallBack.onResponse(0, cdb);
                                                }
                                            } else {
                                                //如果服务异常
                                                if (cdb == null || (TextUtils.isEmpty(cdb.getMsg()) && cdb.getData() == null)) {
                                                    try {
                                                        JSONObject json = new JSONObject(result);
                                                        String errorStr = json.optString("ErrorMessage");
                                                        if (!TextUtils.isEmpty(errorStr)) {
                                                            Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();

                                                        }
                                                    } catch (JSONException e) {
                                                        if (e != null) {
                                                            e.printStackTrace();
                                                        }
                                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    // A bean that carries a msg shows that msg directly,
                                                    // without parsing the body again.
                                                    Toast.makeText(context, cdb.getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                                // Every non-success branch above ends here, so the
                                                // caller always gets exactly one null response after
                                                // the Toast.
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
                                        if (e1 != null) {
                                            e1.printStackTrace();
                                        }
                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    // Transport-level failure shows the port-error Toast. The
                                    // throwable itself is neither shown nor logged.
                                    Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            }
                    );
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 数据提交
     */

    public static void goSubmit(final Context context, String json, final InterfaceManage.UICallBack mCallBack, boolean isPreview) {
        // Posts the JSON string as a body to the save endpoint, parses the reply as
        // ProcessPhotoSubmitBean and reports back the same way as getRingCarList.
        try {
            JSONObject jsonObject = null;
            try {
                // An unparsable json string is only logged. jsonObject stays null and is still
                // passed to postJsonObject.
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .postJsonObject(context.getString(R.string.save_ring_car_data), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody responseBody) {
                                    try {
                                        // The preview event with code 10066 is posted before the
                                        // body is read and before the code is checked. Preview
                                        // listeners are therefore notified even when the server
                                        // then reports an error or the body cannot be read.
                                        if (isPreview) {
                                            //事件发送
                                            RxBusDefectEvent rxBusDefectEvent = new RxBusDefectEvent(10066);
                                            RxBus2.get().post(rxBusDefectEvent);
                                        }
                                        String result = new String(responseBody.bytes());
                                        // Empty body: same empty-message Toast and null callback
                                        // as the list request.
                                        if (!"".equals(result)) {
                                            Type type = new TypeToken<ProcessPhotoSubmitBean>() {
                                            }.getType();
                                            ProcessPhotoSubmitBean cdb = new Gson().fromJson(result, type);
                                            if (null != cdb && "200".equals(cdb.getCode())) {
                                                if (mCallBack != null) {
                                                    mCallBack.onResponse(0, cdb);
                                                }
                                            } else {
                                                //如果服务异常
                                                if (cdb == null || (TextUtils.isEmpty(cdb.getMsg()) && cdb.getData() == null)) {
                                                    try {
                                                        JSONObject json = new JSONObject(result);
                                                        String errorStr = json.optString("ErrorMessage");
                                                        if (!TextUtils.isEmpty(errorStr)) {
                                                            Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();

                                                        }
                                                    } catch (JSONException e) {
                                                        if (e != null) {
                                                            e.printStackTrace();
                                                        }
                                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(context, cdb.getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                                // Any non-"200" reply ends with a null response
                                                // after its Toast.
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
                                        if (e1 != null) {
                                            e1.printStackTrace();
                                        }
                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    // A failed submit shows the port-error Toast. The preview
                                    // event is not sent on this path, because onSucceess never
                                    // ran.
                                    Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            }
                    );
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends reportCode as the only query parameter and parses the reply as GalleryScCarModelBean.
     * Success and failure are reported through the same UICallBack pattern, with 0 as the first
     * argument.
     */
    public static void getDetectOrderModelInfo(final Context context, String reportCode, final InterfaceManage.UICallBack mCallBack) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("reportCode", reportCode);
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.getDetectOrderModelInfo), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody responseBody) {
                                    try {
                                        String result = new String(responseBody.bytes());
                                        // An empty reply is handled before Gson, with the
                                        // empty-message Toast and a null callback.
                                        if (!"".equals(result)) {
                                            Type type = new TypeToken<GalleryScCarModelBean>() {
                                            }.getType();
                                            GalleryScCarModelBean gscmb = new Gson().fromJson(result, type);
                                            // The template bean is handed over only when the code
                                            // is exactly "200"; a null bean fails this check
                                            // safely, because the null check comes first.
                                            if (null != gscmb && "200".equals(gscmb.getCode())) {
                                                if (mCallBack != null) {
                                                    mCallBack.onResponse(0, gscmb);
                                                }
                                            } else {
                                                //如果服务异常
                                                if (gscmb == null || (TextUtils.isEmpty(gscmb.getMsg()) && gscmb.getData() == null)) {
                                                    try {
                                                        JSONObject json = new JSONObject(result);
                                                        String errorStr = json.optString("ErrorMessage");
                                                        if (!TextUtils.isEmpty(errorStr)) {
                                                            Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();

                                                        }
                                                    } catch (JSONException e) {
                                                        if (e != null) {
                                                            e.printStackTrace();
                                                        }
                                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    // A bean with a non-empty msg shows that text. The
                                                    // callback below still receives null.
                                                    Toast.makeText(context, gscmb.getMsg(), Toast.LENGTH_SHORT).show();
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
                                    } catch (IOException e1) {
                                        if (e1 != null) {
                                            e1.printStackTrace();
                                        }
                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            }
                    );
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}
