/*
 * Wraps the network calls of a photo-based inspection flow keyed by a report code: fetching
 * questionnaire and photo data per section, posting the inspector's answers back, uploading images
 * and reading AI analysis results. Every fetch puts reportCode into a one-key map, sends a GET
 * through a client from RetrofitClinetImpl, parses the body with Gson and answers through
 * ICommonDataCallBack, treating code "200" as success and otherwise passing the server msg or a
 * localized fallback text. Submits first flatten the bean the caller holds into an upload bean,
 * serialize it with Gson, reparse it into an org.json JSONObject and post that. Image uploads go
 * through RetrofitUtils as multipart requests, answer through InterfaceManage callbacks and show
 * their own Toasts on failure. Apart from a Handler field, no state is kept between calls, so the
 * methods can be called in any order.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.AccidentuploadBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ErrorMessageBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.bean.OtherDefectGetAiStatusBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecterBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecteruploadBean;
import com.velvimex.socialdetection.checks.bean.OtherSyncAiBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionResultBean;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.velvimex.socialdetection.checks.bean.WaterDefectuploadBean;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * <b>功能描述：<b/> 社会车辆拍照检测 model
 */
public class SocialDetectionPhotoModel {


    /**
     * Fetches the accident questionnaire for reportCode with a GET to the endpoint named by a
     * string resource. The outcome is chosen in this order: a parsed body with code "200" goes to
     * onSuccess with the whole AccidentDefecterBean; any other code with a non-empty msg goes to
     * onFailure with that msg; anything else becomes onFailure with the toast_msg_null text. Read
     * or parse errors give toast_exception and transport failures give toast_port_error. The
     * second argument of onFailure is null on every path in this method.
     */
    public void initdefectInfoMode(final Context context, String reportCode,
                                   final ICommonDataCallBack iCommonDataCallBack) {
        // Only reportCode is sent. HashMap accepts a null value, so a null reportCode is handed to
        // getL as it is, with no check here.
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // The endpoint path comes from a string resource and is resolved from the given context at
        // call time, so the same context both picks the client instance and supplies the path and
        // every fallback message used below.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().getL(context.getString(R.string.check_social_detect_photo_accident_defect_getinfo),
                map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    // Runs when the transport succeeded; whether the business call succeeded still
                    // has to be read from the code field inside the JSON body.
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // bytes() loads the whole body into memory, and this String
                            // constructor decodes it with the platform default charset, which on
                            // Android is UTF-8.
                            String responseJson = new String(responseBody.bytes());
                            // An anonymous TypeToken subclass captures the target type for Gson;
                            // for a non-generic bean like this one it gives the same result as
                            // passing the class itself.
                            Type type = new TypeToken<AccidentDefecterBean>() {
                            }.getType();
                            // Gson returns null for an empty body, which the check below turns
                            // into the toast_msg_null failure; malformed JSON throws instead and
                            // is handled by the catch at the end.
                            AccidentDefecterBean accidentDefecterBean = new Gson().fromJson(responseJson, type);
                            if (accidentDefecterBean != null) {
                                String code = accidentDefecterBean.getCode();
                                String msg = accidentDefecterBean.getMsg();
                                // Codes are compared as strings. For example, code "200" succeeds;
                                // code "500" with msg "busy" reports "busy"; code "500" with no
                                // msg reports toast_msg_null. A missing code counts as empty and
                                // goes to the msg branches.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    // Each use of the callback is guarded against null, so a
                                    // caller may pass null and simply fire the request without
                                    // hearing the result.
                                    if (iCommonDataCallBack != null) {
                                        // The whole parsed bean is handed over, with its code and
                                        // msg included, so the caller reads the questionnaire out
                                        // of it itself.
                                        iCommonDataCallBack.onSuccess(accidentDefecterBean);
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    if (iCommonDataCallBack != null) {
                                        // The server's own message is passed through untranslated,
                                        // and no Throwable goes with it.
                                        iCommonDataCallBack.onFailure(msg, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        // There is a reply, but it has neither a success code nor
                                        // a message, so the fixed localized text stands in for
                                        // one.
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    // Reached only when Gson gave null, which is the case for an
                                    // empty body; the caller sees the same text as for a reply
                                    // with no message.
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        } catch (Exception e) {
                            // Catches IOException from bytes(), JsonSyntaxException from Gson and
                            // anything that the callback's own onSuccess or onFailure throws, then
                            // reports all of them as toast_exception.
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    // Transport-level failure such as no network or a timeout; the Throwable is
                    // dropped here and only the localized toast_port_error text reaches the
                    // caller.
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * 外观接口
     * 获取外观检测图片数据
     */
    public void getAppearanceData(final Context context, String reportCode,
                                  final ICommonDataCallBack iCommonDataCallBack) {
        // Same request shape and the same result chain as initdefectInfoMode, only with the
        // get_appearance_data endpoint; the reply is parsed into AccidentDefecterBean as well, so
        // appearance data uses the accident question-and-answer shape.
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // The endpoint resource is the only thing that sets this request apart from the accident
        // and interior fetches; the query map and client chain are the same.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().getL(context.getString(R.string.get_appearance_data),
                map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<AccidentDefecterBean>() {
                            }.getType();
                            AccidentDefecterBean accidentDefecterBean = new Gson().fromJson(responseJson, type);
                            // A null bean and a reply without code or msg both end in
                            // toast_msg_null, so the caller cannot tell an empty body from an
                            // error reply that has no text.
                            if (accidentDefecterBean != null) {
                                String code = accidentDefecterBean.getCode();
                                String msg = accidentDefecterBean.getMsg();
                                // Only the exact text "200" counts as success; a numeric-looking
                                // variant such as "200 " with a trailing space fails this test and
                                // goes to the msg branch.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // On success the caller gets the bean whose DataBean type
                                        // appearanceSubmit later takes as its input.
                                        iCommonDataCallBack.onSuccess(accidentDefecterBean);
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        } catch (Exception e) {
                            // The stack trace is printed for debugging, and the caller only gets
                            // the generic toast_exception text, never the exception itself.
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed transport is reported without the Throwable, so the caller
                        // cannot tell a timeout from a refused connection.
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * 内饰接口
     * 获取内饰检测图片数据
     */
    public void getInteriorData(final Context context, String reportCode,
                                final ICommonDataCallBack iCommonDataCallBack) {
        // Mirrors getAppearanceData with the get_interior_data endpoint. The result is an
        // AccidentDefecterBean, and interiorSubmit takes an AccidentDefecterBean.DataBean, the
        // same type family, as its input.
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // Passes true to setRetrofitLoading like the other fetches apart from
        // initotherdefectInfoMode.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().getL(context.getString(R.string.get_interior_data),
                map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<AccidentDefecterBean>() {
                            }.getType();
                            // Parsed with a fresh Gson per call; nothing is cached between
                            // fetches, so repeated calls each build their own parser.
                            AccidentDefecterBean accidentDefecterBean = new Gson().fromJson(responseJson, type);
                            if (accidentDefecterBean != null) {
                                String code = accidentDefecterBean.getCode();
                                String msg = accidentDefecterBean.getMsg();
                                // Same "200" test as the other fetches; any other code falls
                                // through to the msg and fallback branches below.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // The bean goes out as a plain Object through
                                        // ICommonDataCallBack, so the receiver has to cast it back
                                        // to AccidentDefecterBean.
                                        iCommonDataCallBack.onSuccess(accidentDefecterBean);
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Reported with toast_exception even when the cause was an
                                // exception thrown inside the caller's own onSuccess.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * 功能检测-动力装置接口
     */
    public void getPowerData(final Context context, String reportCode,
                             final ICommonDataCallBack iCommonDataCallBack) {
        // Power-unit fetch. Unlike the appearance and interior fetches, the reply is parsed into
        // FireDefecterBean, the type powerSubmit takes, whose data is a list of
        // AccidentDefecterBean questions.
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // Same GET-with-reportCode chain as the other fetches, so only the endpoint resource and
        // the parsed type differ.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().getL(context.getString(R.string.get_power_data),
                map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseJson = new String(responseBody.bytes());
                            // The target type here is FireDefecterBean, not AccidentDefecterBean,
                            // so the caller must cast onSuccess's argument to that type.
                            Type type = new TypeToken<FireDefecterBean>() {
                            }.getType();
                            FireDefecterBean fireDefecterBean = new Gson().fromJson(responseJson, type);
                            if (fireDefecterBean != null) {
                                // FireDefecterBean exposes code and msg as public fields rather
                                // than through getters, so they are read directly here.
                                String code = fireDefecterBean.code;
                                String msg = fireDefecterBean.msg;
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // onSuccess gets the FireDefecterBean with its data list
                                        // of questions, the same list that powerSubmit walks when
                                        // posting answers back.
                                        iCommonDataCallBack.onSuccess(fireDefecterBean);
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Any read, parse or callback error ends here with the
                                // toast_exception text.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * Fire questionnaire fetch. It parses into FireDefecterBean exactly as getPowerData does, and
     * fireupload posts the same bean type back after the inspector has checked answers.
     */
    public void initfiredefectInfoMode(final Context context, String reportCode,
                                       final ICommonDataCallBack iCommonDataCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // Only the check_social_detect_photo_fire_defect_getinfo endpoint sets this apart from
        // getPowerData; the map and client chain are the same.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().getL(context.getString(R.string.check_social_detect_photo_fire_defect_getinfo),
                map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<FireDefecterBean>() {
                            }.getType();
                            // An empty body gives null here and leads to toast_msg_null; a body
                            // that is not valid JSON throws and leads to toast_exception.
                            FireDefecterBean fireDefecterBean = new Gson().fromJson(responseJson, type);
                            if (fireDefecterBean != null) {
                                String code = fireDefecterBean.code;
                                String msg = fireDefecterBean.msg;
                                // Success needs a non-empty code equal to "200"; TextUtils.isEmpty
                                // treats both null and "" as empty.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // The whole FireDefecterBean goes to onSuccess, the form
                                        // fireupload expects as its input.
                                        iCommonDataCallBack.onSuccess(fireDefecterBean);
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Errors raised by the caller's onSuccess also land here and
                                // trigger an onFailure for the same request.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            // Transport failure; only the localized toast_port_error text reaches
                            // the caller.
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * Water-damage fetch. The reply is parsed into WaterDefecterBean, whose data list of photo
     * entries is what waterupload later copies into its save payload.
     */
    public void initwaterdefectInfoMode(final Context context, String reportCode,
                                        final ICommonDataCallBack iCommonDataCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // Same GET chain as the other fetches, with the
        // check_social_detect_photo_water_defect_getinfo endpoint.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().getL(context.getString(R.string.check_social_detect_photo_water_defect_getinfo),
                map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<WaterDefecterBean>() {
                            }.getType();
                            // The local keeps the name accidentDefecterBean but holds a
                            // WaterDefecterBean; it reads code and msg through getters, unlike the
                            // fire bean.
                            WaterDefecterBean accidentDefecterBean = new Gson().fromJson(responseJson, type);
                            if (accidentDefecterBean != null) {
                                String code = accidentDefecterBean.getCode();
                                String msg = accidentDefecterBean.getMsg();
                                // Success, message and fallback are chosen in the same order as in
                                // initdefectInfoMode.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // The whole WaterDefecterBean goes to onSuccess;
                                        // waterupload takes this type as its input.
                                        iCommonDataCallBack.onSuccess(accidentDefecterBean);
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Read, parse and callback errors are all reported with the
                                // toast_exception text.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * Fetches the data of the other section for reportCode into OtherDefecterBean, the type
     * otherupload takes and getOtherVideoAiResult also returns.
     */
    public void initotherdefectInfoMode(final Context context, String reportCode,
                                        final ICommonDataCallBack iCommonDataCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // This is the only RetrofitClinetImpl call in this model that passes false to
        // setRetrofitLoading; every other fetch and submit passes true.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false)
                .newRetrofitClient().getL(context.getString(R.string.check_social_detect_photo_other_defect_getinfo),
                map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<OtherDefecterBean>() {
                            }.getType();
                            // The local is named fireDefecterBean but holds an OtherDefecterBean,
                            // whose code and msg are public fields like those of the fire bean.
                            OtherDefecterBean fireDefecterBean = new Gson().fromJson(responseJson, type);
                            if (fireDefecterBean != null) {
                                String code = fireDefecterBean.code;
                                String msg = fireDefecterBean.msg;
                                // Same success, message and fallback order as the other fetches.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // onSuccess gets the bean whose data list of additional
                                        // photo items otherupload converts into defectPhotoVOS.
                                        iCommonDataCallBack.onSuccess(fireDefecterBean);
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Any read, parse or callback error is reported with the
                                // toast_exception text.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            // Transport failure; the Throwable is dropped and only
                            // toast_port_error reaches the caller.
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }


    /**
     * 其他页面提交
     */
    public void otherupload(final Context context, String other_ismust,
                            String confirmed,
                            String reportcode,
                            OtherDefecterBean otherDefecterBean, final ICommonDataCallBack iCommonDataCallBack) {
        // Builds the save payload of the other section from the caller's OtherDefecterBean and
        // posts it as JSON. reportcode and confirmed are copied into the upload bean as given,
        // before any photo data is added.
        OtherDefecteruploadBean otherDefecteruploadBean = new OtherDefecteruploadBean();
        otherDefecteruploadBean.reportCode = reportcode;
        otherDefecteruploadBean.confirmed = confirmed;
        // sdkVer is a fixed literal written into every payload this method builds; it does not
        // come from any argument.
        otherDefecteruploadBean.sdkVer = "6.1.0";

        // When the bean is null or its data list is null or empty, defectPhotoVOS is not assigned
        // here, and the payload carries only reportCode, confirmed and sdkVer plus whatever the
        // upload bean starts with.
        if (otherDefecterBean != null
                && (otherDefecterBean.data != null
                && otherDefecterBean.data.size() > 0)) {
            // The list is filled in the order of otherDefecterBean.data, so photo order on the
            // server follows the order of the fetched items.
            ArrayList<OtherDefecteruploadBean.DefectPhotoVOSBean> defectPhotoVOSBeans = new ArrayList<>();
            // Each item is an additional-photo entry of CloudDetectionInfoBean; its remark,
            // photoPath, photoDefect and sourcePhotoId are copied one to one into a new
            // DefectPhotoVOSBean.
            for (CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item : otherDefecterBean.data) {
                OtherDefecteruploadBean.DefectPhotoVOSBean defectPhotoVOSBean
                        = new OtherDefecteruploadBean.DefectPhotoVOSBean();
                defectPhotoVOSBean.remark = item.getRemark();
                defectPhotoVOSBean.photoPath = item.getPhotoPath();
                defectPhotoVOSBean.photoDefect = item.getPhotoDefect();
                defectPhotoVOSBean.sourcePhotoId = item.getSourcePhotoId();
                // A new axis list is made for every item, so an item without axes still sends an
                // empty list rather than leaving axisList unset.
                ArrayList<OtherDefecteruploadBean.DefectPhotoVOSBean.AxisVOSBean> axisVOSBeans = new ArrayList<>();
                // This if guards the for loop below, which has no braces of its own; a null or
                // empty axis list skips the loop and leaves axisVOSBeans empty.
                if(item.getAxisList() != null && item.getAxisList().size() >0)
                for (CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean axisListBean : item.getAxisList()) {
                    OtherDefecteruploadBean.DefectPhotoVOSBean.AxisVOSBean axisVOSBean
                            = new OtherDefecteruploadBean.DefectPhotoVOSBean.AxisVOSBean();
                    // Coordinates are turned into strings by concatenation with "", so for example
                    // an axisX of 120 is sent as "120"; the setters take strings whatever type the
                    // getters return.
                    axisVOSBean.setAxisX(axisListBean.getAxisX() + "");
                    axisVOSBean.setAxisY(axisListBean.getAxisY() + "");
                    axisVOSBeans.add(axisVOSBean);
                }
                // The item's axis list is attached even when empty, so every DefectPhotoVOSBean
                // goes out with a list object.
                defectPhotoVOSBean.axisList = axisVOSBeans;

                defectPhotoVOSBeans.add(defectPhotoVOSBean);
            }
            otherDefecteruploadBean.defectPhotoVOS = defectPhotoVOSBeans;
        }

        // Gson serializes the upload bean to text, which is then parsed again into an org.json
        // JSONObject because postJsonObject takes that type.
        String json = new Gson().toJson(otherDefecteruploadBean);
        JSONObject jsonObject = null;

        try {
            // If this reparse throws, jsonObject stays null, the error is only printed, and the
            // null is still passed on to postJsonObject below.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to the check_social_detect_photo_other_defect_saveinfo endpoint; the reply is read
        // as a SocialDetectionResultBean whose data is a string.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().postJsonObject(context.getString(R.string.check_social_detect_photo_other_defect_saveinfo),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            // The reply is parsed into SocialDetectionResultBean; code, msg and
                            // data are read from it before any branching starts.
                            SocialDetectionResultBean socialdetectionresultBean = new Gson().fromJson(responseJson, type);

                            String msg = socialdetectionresultBean.getMsg();
                            String code = socialdetectionresultBean.getCode();
                            String data = socialdetectionresultBean.getData();
                            // Branching starts on whether data is present, not on code: a non-null
                            // data with code "200" succeeds and hands the data string to
                            // onSuccess; non-null data with another code reports msg or
                            // toast_msg_null.
                            if (data != null) {
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                // Without data, code "700" still counts as success, and onSuccess
                                // receives the literal string "700" instead of a data string;
                                // every other code goes to the failure chain below.
                                if (!TextUtils.isEmpty(code) && code.equals("700")) {

                                    if (iCommonDataCallBack != null) {
                                        // The caller has to compare the received string with "700"
                                        // to tell this case from a normal reply whose data is a
                                        // string.
                                        iCommonDataCallBack.onSuccess("700");
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        // Failure text falls back in three steps: msg, then the
                                        // error message of ErrorMessageBean parsed from the same
                                        // raw JSON, then toast_msg_null.
                                        if (!TextUtils.isEmpty(msg)) {
                                            iCommonDataCallBack.onFailure(msg, null);
                                        } else if (!TextUtils.isEmpty(responseJson)) {
                                            // The raw reply is parsed a second time, now into
                                            // ErrorMessageBean, to look for an error message in a
                                            // differently shaped body.
                                            ErrorMessageBean errorMessageBean = new Gson().fromJson
                                                    (responseJson, new TypeToken<ErrorMessageBean>() {
                                                    }.getType());
                                            if (errorMessageBean != null) {
                                                String msgError = errorMessageBean.getErrorMessage();
                                                if (!TextUtils.isEmpty(msgError)) {
                                                    // Appending "" leaves a non-empty message unchanged.
                                                    iCommonDataCallBack.onFailure(msgError + "", null);
                                                } else {
                                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                                }
                                            } else {
                                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                            }
                                        } else {
                                            // Reached only when the raw reply text itself is
                                            // empty.
                                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Parse errors, errors from the second parse and exceptions thrown
                                // by the callback itself all end in toast_exception.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            // Transport failure; only toast_port_error reaches the caller.
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * 泡水
     */
    public static void waterupload(final Context context, String reportcode, WaterDefecterBean waterDefecterBean,
                                   final ICommonDataCallBack iCommonDataCallBack, final boolean isFromPreview) {
        // Static save for the water section. Each photo entry of the fetched WaterDefecterBean is
        // copied into a WaterDefectuploadBean with no filtering, and the result is posted as JSON.
        WaterDefectuploadBean waterDefectuploadbean = new WaterDefectuploadBean();
        waterDefectuploadbean.reportCode = reportcode;
        // Unlike the questionnaire submits, there is no checked flag here: every entry in data
        // becomes one PhotosBean in the same order.
        ArrayList<WaterDefectuploadBean.PhotosBean> photosBeans = new ArrayList<>();
        // waterDefecterBean and its data list must both be non-null; the loop reads them without a
        // check, so an empty list is the way to send no photos.
        for (WaterDefecterBean.DataBean item : waterDefecterBean.data) {
            WaterDefectuploadBean.PhotosBean photosBean = new WaterDefectuploadBean.PhotosBean();
            photosBean.checkItemCode = item.checkItemCode;
            photosBean.photoCode = item.photoCode;
            photosBean.photoId = item.photoId;
            // photoName is concatenated with "", so a null name is sent as the text "null" and a
            // non-null name unchanged.
            photosBean.photoName = item.photoName + "";
            photosBean.photoUrl = item.photoUrl;
            // Besides the plain fields, the full photo URL, enabled defect items, full and small
            // label URLs, and the label axis map with its changed flag are carried over through
            // accessors.
            photosBean.setPhotoFullUrl(item.getPhotoFullUrl());
            photosBean.setEnableDefectItems(item.getEnableDefectItems());
            photosBean.setPhotoLabelFullURL(item.getPhotoLabelFullURL());
            photosBean.setPhotoLabelSmallURL(item.getPhotoLabelSmallURL());
            photosBean.setLabelAxisChanged(item.getLabelAxisChanged());
            photosBean.setLabelAxisMap(item.getLabelAxisMap());
            photosBeans.add(photosBean);
        }
        waterDefectuploadbean.photos = photosBeans;
        // The finished bean is serialized only after the loop, so the JSON holds all copied
        // photos.
        String json = new Gson().toJson(waterDefectuploadbean);
        JSONObject jsonObject = null;

        try {
            // If the reparse fails, jsonObject stays null and is still passed to postJsonObject.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to the check_social_detect_photo_water_defect_saveinfo endpoint with
        // setRetrofitLoading(true).
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().postJsonObject(context.getString(R.string.check_social_detect_photo_water_defect_saveinfo),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // With isFromPreview set, an RxBusDefectEvent with code 10066 is
                            // posted as soon as the transport succeeds and before the body is
                            // read, so subscribers hear of it even when the save is then reported
                            // as a failure.
                            if (isFromPreview) {
                                RxBusDefectEvent loleBean = new RxBusDefectEvent(10066);
                                RxBus2.get().post(loleBean);
                            }
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            // The reply is parsed into SocialDetectionResultBean, the same result
                            // type otherupload uses.
                            SocialDetectionResultBean socialdetectionresultBean = new Gson().fromJson(responseJson, type);

                            String msg = socialdetectionresultBean.getMsg();
                            // Only a non-null data counts as a normal reply here; unlike
                            // otherupload, there is no branch that treats code "700" without data
                            // as success.
                            if (socialdetectionresultBean != null && socialdetectionresultBean.getData() != null) {
                                String code = socialdetectionresultBean.getCode();
                                String msgr = socialdetectionresultBean.getMsg();
                                String data = socialdetectionresultBean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // On success the data string, not the bean, is handed to
                                        // onSuccess.
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else if (!TextUtils.isEmpty(msgr)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msgr, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    // With no data, the failure text falls back from msg to the
                                    // error message of ErrorMessageBean and then to
                                    // toast_msg_null, as in otherupload.
                                    if (!TextUtils.isEmpty(msg)) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    } else if (!TextUtils.isEmpty(responseJson)) {
                                        // The same raw text is parsed again into ErrorMessageBean
                                        // to reach an error message that may sit in a differently
                                        // shaped reply.
                                        ErrorMessageBean errorMessageBean = new Gson().fromJson
                                                (responseJson, new TypeToken<ErrorMessageBean>() {
                                                }.getType());
                                        if (errorMessageBean != null) {
                                            String msgError = errorMessageBean.getErrorMessage();
                                            if (!TextUtils.isEmpty(msgError)) {
                                                iCommonDataCallBack.onFailure(msgError + "", null);
                                            } else {
                                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                            }
                                        } else {
                                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    } else {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Parse and callback errors are reported as toast_exception; the
                                // preview event, if any, has already been posted by then.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            // Transport failure; no preview event is posted on this path.
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * 火烧页面提交
     */
    public static void fireupload(final Context context, String reportcode,
                                  FireDefecterBean fireDefecterBean,
                                  final ICommonDataCallBack iCommonDataCallBack) {
        // Flattens the fire questionnaire into AccidentuploadBean answers and posts it. Unlike
        // accidentupload, no point code is set, and there is no preview event.
        AccidentuploadBean accidentuploadBean = new AccidentuploadBean();
        accidentuploadBean.setReportCode(reportcode);
        ArrayList<AccidentuploadBean.AnswersBean> answersBeans = new ArrayList<>();
        // fireDefecterBean.data is a list of AccidentDefecterBean questions, so fire and accident
        // answers share one upload shape; the bean and its data must be non-null.
        for (AccidentDefecterBean.DataBean.QuestionsBean itemm : fireDefecterBean.data) {
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean item : itemm.getAnswers()) {
                // Only checked answers are sent. Example: question Q1 with answer A1 checked 1 and
                // A2 checked 0 yields one entry with questionCode Q1 and answerCode A1; a question
                // with no checked answer adds nothing.
                if (item.getChecked() == 1) {//不选中是0，选中才上传
                    AccidentuploadBean.AnswersBean answersBean = new AccidentuploadBean.AnswersBean();
                    answersBean.answerCode = item.getAnswerCode();
                    answersBean.questionCode = itemm.getQuestionCode();
                    answersBean.defectItems = item.getDefectItems();
                    // photoList takes the value the getter returned before the placeholder ids are
                    // blanked below; the JSON is built only after the whole loop has run.
                    answersBean.photoList = item.getPhotoList();
                    //把占位图标的photoId置空
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo : item.getPhotoList()) {
                        // Entries whose photoId equals "CAMERA_ADD_ICON" get an empty id, and the
                        // null test keeps equals off a null id; a checked answer must have a
                        // non-null photo list, since this loop reads it without a check.
                        if (photo.getPhotoId() != null && photo.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            photo.setPhotoId("");
                        }
                    }
                    answersBeans.add(answersBean);
                }
            }
        }
        // answers holds only checked answers across all questions, in question order and then
        // answer order.
        accidentuploadBean.answers = answersBeans;
        String json = new Gson().toJson(accidentuploadBean);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to the check_social_detect_photo_fire_defect_saveinfo endpoint; the reply is
        // handled like that of waterupload, without the preview event.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().postJsonObject(context.getString(R.string.check_social_detect_photo_fire_defect_saveinfo),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            SocialDetectionResultBean socialdetectionresultBean = new Gson().fromJson(responseJson, type);
                            String msg = socialdetectionresultBean.getMsg();
                            // A reply is treated as normal only when data is present; its code
                            // then decides between onSuccess with the data and the msg fallbacks.
                            if (socialdetectionresultBean != null && socialdetectionresultBean.getData() != null) {
                                String code = socialdetectionresultBean.getCode();
                                String msgr = socialdetectionresultBean.getMsg();
                                String data = socialdetectionresultBean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // The data string goes to onSuccess on code "200".
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else if (!TextUtils.isEmpty(msgr)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msgr, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    // Without data, msg wins, then the error message of
                                    // ErrorMessageBean from the raw reply, then toast_msg_null.
                                    if (!TextUtils.isEmpty(msg)) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    } else if (!TextUtils.isEmpty(responseJson)) {
                                        ErrorMessageBean errorMessageBean = new Gson().fromJson
                                                (responseJson, new TypeToken<ErrorMessageBean>() {
                                                }.getType());
                                        if (errorMessageBean != null) {
                                            String msgError = errorMessageBean.getErrorMessage();
                                            if (!TextUtils.isEmpty(msgError)) {
                                                iCommonDataCallBack.onFailure(msgError + "", null);
                                            } else {
                                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                            }
                                        } else {
                                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    } else {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Read, parse and callback errors end in toast_exception.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            // Transport failure; only toast_port_error reaches the caller.
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * 事故页面提交
     */
    public static void accidentupload(final Context context, final String reportcode,
                                      AccidentDefecterBean.DataBean accidentDefecterBean,
                                      final ICommonDataCallBack iCommonDataCallBack, boolean isFromPreview) {
        // Accident save. Besides the checked answers it sends the point code of the DataBean, and
        // unlike the other submits it writes audit logs through SocialdDetectionPoints before the
        // request and when it returns.
        AccidentuploadBean accidentuploadBean = new AccidentuploadBean();
        accidentuploadBean.setReportCode(reportcode);
        // The point code is read from the DataBean the caller passes, so accidentDefecterBean must
        // not be null.
        accidentuploadBean.setPointCode(accidentDefecterBean.getPointCode());
        ArrayList<AccidentuploadBean.AnswersBean> answersBeans = new ArrayList<>();
        // Walks getQuestions() and then each question's answers, the same nesting that fireupload
        // uses on FireDefecterBean.data.
        for (AccidentDefecterBean.DataBean.QuestionsBean itemm : accidentDefecterBean.getQuestions()) {
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean item : itemm.getAnswers()) {
                // Only an answer whose checked value is exactly 1 is added; an answer with 0 or
                // any other value is left out.
                if (item.getChecked() == 1) {//不选中是0，选中才上传
                    AccidentuploadBean.AnswersBean answersBean = new AccidentuploadBean.AnswersBean();
                    answersBean.answerCode = item.getAnswerCode();
                    answersBean.questionCode = itemm.getQuestionCode();
                    answersBean.defectItems = item.getDefectItems();
                    answersBean.photoList = item.getPhotoList();
                    //把占位图标的photoId置空
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo : item.getPhotoList()) {
                        // Placeholder photo entries get an empty id before serialization; ids that
                        // are null or any other text stay as they are.
                        if (photo.getPhotoId() != null && photo.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            photo.setPhotoId("");
                        }
                    }
                    answersBeans.add(answersBean);
                }
            }
        }

        // The filtered answers are attached in question order, then answer order within each
        // question.
        accidentuploadBean.answers = answersBeans;
        String json = new Gson().toJson(accidentuploadBean);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //1、记录请求前的数据
        HashMap<String, String> params = new HashMap<>();
        // Log 1 records the JSON about to be posted, together with the report code, under the type
        // id CHECK_SECOND_INCIDENT_SUMBIT_BEFORE_DATA.
        params.put("reportCode", reportcode);
        params.put("submit_data_json", json);//提交的数据
        // The log is written before the request is started, so the submitted payload is recorded
        // even when the request later fails.
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_SECOND_INCIDENT_SUMBIT_BEFORE_DATA", params);

        // Posts to the check_social_detect_photo_accident_defect_saveinfo endpoint with
        // setRetrofitLoading(true).
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().postJsonObject(context.getString(R.string.check_social_detect_photo_accident_defect_saveinfo),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // The preview event is posted before the body is read, as in
                            // waterupload, so it does not depend on the saved result.
                            if (isFromPreview) {
                                RxBusDefectEvent loleBean = new RxBusDefectEvent(10066);
                                RxBus2.get().post(loleBean);
                            }
                            String responseJson = new String(responseBody.bytes());

                            //2、记录请求后的数据
                            HashMap<String, String> params = new HashMap<>();
                            // Log 2 on a transport success stores the raw reply as port_back_json
                            // and sets onSucceess to "succeess"; the failure path uses the same
                            // type id with "failure".
                            params.put("onSucceess", "succeess");
                            params.put("reportCode", reportcode);
                            params.put("port_back_json", responseJson);
                            // Logging comes before parsing, so a reply that fails to parse is
                            // still recorded in full.
                            SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_SECOND_INCIDENT_SUMBIT_PORT_BACK", params);

                            Type type = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            SocialDetectionResultBean socialdetectionresultBean = new Gson().fromJson(responseJson, type);

                            String msg = socialdetectionresultBean.getMsg();
                            // From here on the reply is handled as in the other submits: data
                            // present decides the normal branch, code "200" decides success.
                            if (socialdetectionresultBean != null && socialdetectionresultBean.getData() != null) {
                                String code = socialdetectionresultBean.getCode();
                                String msgr = socialdetectionresultBean.getMsg();
                                String data = socialdetectionresultBean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // The data string is passed to onSuccess on code "200".
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else if (!TextUtils.isEmpty(msgr)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msgr, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    // Without data, msg, then the error message of
                                    // ErrorMessageBean, then toast_msg_null are tried in that
                                    // order.
                                    if (!TextUtils.isEmpty(msg)) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    } else if (!TextUtils.isEmpty(responseJson)) {
                                        ErrorMessageBean errorMessageBean = new Gson().fromJson
                                                (responseJson, new TypeToken<ErrorMessageBean>() {
                                                }.getType());
                                        if (errorMessageBean != null) {
                                            String msgError = errorMessageBean.getErrorMessage();
                                            if (!TextUtils.isEmpty(msgError)) {
                                                iCommonDataCallBack.onFailure(msgError + "", null);
                                            } else {
                                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                            }
                                        } else {
                                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    } else {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Parse and callback errors end in toast_exception after Log 2 has
                                // already been written.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        //2、失败
                        HashMap<String, String> params = new HashMap<>();
                        // Failure log: port_back_json is empty and error holds the Throwable
                        // message; appending "" turns a missing message into the text "null", so a
                        // Throwable without a message logs "null".
                        params.put("onSucceess", "failure");
                        params.put("reportCode", reportcode);
                        params.put("port_back_json", "");
                        params.put("error", throwable.getMessage()+"");
                        // Written before the caller is told of the failure, under the same type id
                        // as the success log.
                        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_SECOND_INCIDENT_SUMBIT_PORT_BACK", params);
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * Appearance save. It builds the same payload as accidentupload, point code included, from the
     * DataBean the caller passes, and posts it to appearance_go_submit without writing any audit
     * logs.
     */
    public static void appearanceSubmit(final Context context, String reportcode,
                                        AccidentDefecterBean.DataBean accidentDefecterBean,
                                        final ICommonDataCallBack iCommonDataCallBack, boolean isFromPreview) {
        AccidentuploadBean accidentuploadBean = new AccidentuploadBean();
        accidentuploadBean.setReportCode(reportcode);
        // The point code comes from the DataBean, so accidentDefecterBean must not be null.
        accidentuploadBean.setPointCode(accidentDefecterBean.getPointCode());
        ArrayList<AccidentuploadBean.AnswersBean> answers = new ArrayList<>();
        for (AccidentDefecterBean.DataBean.QuestionsBean questions : accidentDefecterBean.getQuestions()) {
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : questions.getAnswers()) {
                // Only answers with a checked value of exactly 1 become upload entries; each one
                // keeps its own answer code and its question's code.
                if (answersBean.getChecked() == 1) {
                    AccidentuploadBean.AnswersBean answersBean1 = new AccidentuploadBean.AnswersBean();
                    answersBean1.answerCode = answersBean.getAnswerCode();
                    answersBean1.questionCode = questions.getQuestionCode();
                    answersBean1.defectItems = answersBean.getDefectItems();
                    // The photo list of the answer goes into the entry as the getter returns it,
                    // and placeholder ids are blanked over that list right after.
                    answersBean1.photoList = answersBean.getPhotoList();
                    //把占位图标的photoId置空
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo : answersBean.getPhotoList()) {
                        // A photoId of "CAMERA_ADD_ICON" is replaced by an empty string; other
                        // ids, and null ids, are left as they are.
                        if (photo.getPhotoId() != null && photo.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            photo.setPhotoId("");
                        }
                    }
                    answers.add(answersBean1);
                }
            }
        }
        accidentuploadBean.answers = answers;
        // Serialized after the loop, so the payload reflects every checked answer.
        String json = new Gson().toJson(accidentuploadBean);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts to the appearance_go_submit endpoint with setRetrofitLoading(true).
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().postJsonObject(context.getString(R.string.appearance_go_submit),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // As in the other preview-aware submits, the event goes out as soon as
                            // the transport succeeds.
                            if (isFromPreview) {
                                RxBusDefectEvent loleBean = new RxBusDefectEvent(10066);
                                RxBus2.get().post(loleBean);
                            }
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            SocialDetectionResultBean socialdetectionresultBean = new Gson().fromJson(responseJson, type);
                            String msg = socialdetectionresultBean.getMsg();
                            // Same result chain as waterupload: data present and code "200" means
                            // success, otherwise msg and then fallback texts are used.
                            if (socialdetectionresultBean != null && socialdetectionresultBean.getData() != null) {
                                String code = socialdetectionresultBean.getCode();
                                String msgr = socialdetectionresultBean.getMsg();
                                String data = socialdetectionresultBean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else if (!TextUtils.isEmpty(msgr)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msgr, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    if (!TextUtils.isEmpty(msg)) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    } else if (!TextUtils.isEmpty(responseJson)) {
                                        // The raw reply is parsed again into ErrorMessageBean only
                                        // when msg is empty and the reply text is not.
                                        ErrorMessageBean errorMessageBean = new Gson().fromJson
                                                (responseJson, new TypeToken<ErrorMessageBean>() {
                                                }.getType());
                                        if (errorMessageBean != null) {
                                            String msgError = errorMessageBean.getErrorMessage();
                                            if (!TextUtils.isEmpty(msgError)) {
                                                iCommonDataCallBack.onFailure(msgError + "", null);
                                            } else {
                                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                            }
                                        } else {
                                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    } else {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Read, parse and callback errors end in toast_exception.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            // Transport failure; only toast_port_error reaches the caller.
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * Interior save. It builds exactly the same payload as appearanceSubmit, point code included,
     * and only the endpoint, interior_go_submit, differs.
     */
    public static void interiorSubmit(final Context context, String reportcode,
                                      AccidentDefecterBean.DataBean accidentDefecterBean,
                                      final ICommonDataCallBack iCommonDataCallBack, boolean isFromPreview) {
        AccidentuploadBean accidentuploadBean = new AccidentuploadBean();
        accidentuploadBean.setReportCode(reportcode);
        // The point code is copied from the DataBean the caller passes, so the bean must not be
        // null.
        accidentuploadBean.setPointCode(accidentDefecterBean.getPointCode());
        ArrayList<AccidentuploadBean.AnswersBean> answers = new ArrayList<>();
        for (AccidentDefecterBean.DataBean.QuestionsBean questions : accidentDefecterBean.getQuestions()) {
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : questions.getAnswers()) {
                // Checked value 1 selects an answer; 0 means not selected, as the inline note
                // says.
                if (answersBean.getChecked() == 1) {//不选中是0，选中才上传
                    AccidentuploadBean.AnswersBean answersBean1 = new AccidentuploadBean.AnswersBean();
                    answersBean1.answerCode = answersBean.getAnswerCode();
                    answersBean1.questionCode = questions.getQuestionCode();
                    answersBean1.defectItems = answersBean.getDefectItems();
                    answersBean1.photoList = answersBean.getPhotoList();
                    //把占位图标的photoId置空
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo : answersBean.getPhotoList()) {
                        // Same placeholder blanking as the other questionnaire submits, done
                        // before serialization.
                        if (photo.getPhotoId() != null && photo.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            photo.setPhotoId("");
                        }
                    }
                    answers.add(answersBean1);
                }
            }
        }
        accidentuploadBean.answers = answers;
        // The JSON is made once and parsed into a JSONObject for postJsonObject; a failed reparse
        // leaves null.
        String json = new Gson().toJson(accidentuploadBean);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Posts to the interior_go_submit endpoint with setRetrofitLoading(true).
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().postJsonObject(context.getString(R.string.interior_go_submit),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // The preview event is posted before the reply is read, so it does not
                            // reflect whether the save succeeded.
                            if (isFromPreview) {
                                RxBusDefectEvent loleBean = new RxBusDefectEvent(10066);
                                RxBus2.get().post(loleBean);
                            }
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            SocialDetectionResultBean socialdetectionresultBean = new Gson().fromJson(responseJson, type);
                            String msg = socialdetectionresultBean.getMsg();
                            // A reply with data goes to the code test; a reply without data goes
                            // to the failure fallbacks.
                            if (socialdetectionresultBean != null && socialdetectionresultBean.getData() != null) {
                                String code = socialdetectionresultBean.getCode();
                                String msgr = socialdetectionresultBean.getMsg();
                                String data = socialdetectionresultBean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // On code "200" the caller gets the data string.
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else if (!TextUtils.isEmpty(msgr)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msgr, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    // msg comes first, then the error message of ErrorMessageBean,
                                    // then toast_msg_null.
                                    if (!TextUtils.isEmpty(msg)) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    } else if (!TextUtils.isEmpty(responseJson)) {
                                        ErrorMessageBean errorMessageBean = new Gson().fromJson
                                                (responseJson, new TypeToken<ErrorMessageBean>() {
                                                }.getType());
                                        if (errorMessageBean != null) {
                                            String msgError = errorMessageBean.getErrorMessage();
                                            if (!TextUtils.isEmpty(msgError)) {
                                                iCommonDataCallBack.onFailure(msgError + "", null);
                                            } else {
                                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                            }
                                        } else {
                                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    } else {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Read, parse and callback errors end in toast_exception.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            // Transport failure; only toast_port_error reaches the caller.
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * Power-unit save. It builds the same payload as fireupload from a FireDefecterBean, with no
     * point code, but posts to power_go_submit and adds the preview event that fireupload lacks.
     */
    public static void powerSubmit(final Context context, String reportcode,
                                   FireDefecterBean fireDefecterBean,
                                   final ICommonDataCallBack iCommonDataCallBack, boolean isFromPreview) {
        AccidentuploadBean accidentuploadBean = new AccidentuploadBean();
        accidentuploadBean.setReportCode(reportcode);
        ArrayList<AccidentuploadBean.AnswersBean> answersBeans = new ArrayList<>();
        // fireDefecterBean and its data list are read without a check; an empty list posts an
        // empty answers list.
        for (AccidentDefecterBean.DataBean.QuestionsBean itemm : fireDefecterBean.data) {
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean item : itemm.getAnswers()) {
                // Only answers whose checked value is 1 are sent.
                if (item.getChecked() == 1) {//不选中是0，选中才上传
                    AccidentuploadBean.AnswersBean answersBean = new AccidentuploadBean.AnswersBean();
                    answersBean.answerCode = item.getAnswerCode();
                    answersBean.questionCode = itemm.getQuestionCode();
                    answersBean.defectItems = item.getDefectItems();
                    answersBean.photoList = item.getPhotoList();
                    //把占位图标的photoId置空
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo : item.getPhotoList()) {
                        // Placeholder ids are blanked so that a "CAMERA_ADD_ICON" entry is sent
                        // with an empty photoId.
                        if (photo.getPhotoId() != null && photo.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            photo.setPhotoId("");
                        }
                    }
                    answersBeans.add(answersBean);
                }
            }
        }
        accidentuploadBean.answers = answersBeans;
        // The payload is serialized once after the loop, then reparsed into a JSONObject for the
        // post.
        String json = new Gson().toJson(accidentuploadBean);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts to the power_go_submit endpoint with setRetrofitLoading(true).
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().postJsonObject(context.getString(R.string.power_go_submit),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // The preview event goes out as soon as the transport succeeds, before
                            // any parsing.
                            if (isFromPreview) {
                                RxBusDefectEvent loleBean = new RxBusDefectEvent(10066);
                                RxBus2.get().post(loleBean);
                            }
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<SocialDetectionResultBean>() {
                            }.getType();
                            SocialDetectionResultBean socialdetectionresultBean = new Gson().fromJson(responseJson, type);
                            String msg = socialdetectionresultBean.getMsg();
                            // Same result chain as the other submits: data present and code "200"
                            // give onSuccess with the data string.
                            if (socialdetectionresultBean != null && socialdetectionresultBean.getData() != null) {
                                String code = socialdetectionresultBean.getCode();
                                String msgr = socialdetectionresultBean.getMsg();
                                String data = socialdetectionresultBean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else if (!TextUtils.isEmpty(msgr)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msgr, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    // Without data, msg, then the error message of
                                    // ErrorMessageBean, then toast_msg_null are used.
                                    if (!TextUtils.isEmpty(msg)) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    } else if (!TextUtils.isEmpty(responseJson)) {
                                        ErrorMessageBean errorMessageBean = new Gson().fromJson
                                                (responseJson, new TypeToken<ErrorMessageBean>() {
                                                }.getType());
                                        if (errorMessageBean != null) {
                                            String msgError = errorMessageBean.getErrorMessage();
                                            if (!TextUtils.isEmpty(msgError)) {
                                                iCommonDataCallBack.onFailure(msgError + "", null);
                                            } else {
                                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                            }
                                        } else {
                                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                        }
                                    } else {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Read, parse and callback errors end in toast_exception.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            // Transport failure; only toast_port_error reaches the caller.
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }


    /**
     * 上传图片后进行同步ai
     *
     * @param context
     * @param reportCode 报告编号
     */
    public void uploadImageAndAi(final Context context, final String reportCode,
                                 File file, final InterfaceManage.UICallBack mCallBack) {
        // Starts from the raw file name so the multipart part still has a name if encoding fails.
        String encodingName = file.getName();
        try {
            // URL-encodes the name in UTF-8 for the part's filename; for example "front view.jpg"
            // becomes "front+view.jpg". Java always supports UTF-8, so the catch only keeps the
            // raw name.
            encodingName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodingName = file.getName();
            e.printStackTrace();
        }
        try {
            // The file becomes the part body with media type multipart/form-data; OkHttp reads it
            // when the request is written, so the file has to exist and be readable at that point.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Two form parts are sent: reportCode as a plain field, then uploadFile with the
            // encoded name and the file content.
            MultipartBody body = new MultipartBody.Builder()
                    .addFormDataPart("reportCode", reportCode)
                    .addFormDataPart("uploadFile", encodingName, requestBody).build();

            // Goes through RetrofitUtils rather than RetrofitClinetImpl, so no setRetrofitLoading
            // flag applies; the listener is attached to the object that uploadFile returns.
            RetrofitUtils.getInstance().uploadFile(context.getString(R.string.upload_cyp_image_sync), body)
                    .setHttpListener(new RetrofitUtils.HttpListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // An empty or null response string skips parsing and goes straight
                                // to the toast_msg_null path at the end.
                                if (!TextUtils.isEmpty(response)) {
                                    Type type = new TypeToken<OtherSyncAiBean>() {
                                    }.getType();
                                    OtherSyncAiBean otherSyncAiBean = new Gson().fromJson(response, type);
                                    // Writing "200".equals means a null code simply fails the test
                                    // instead of throwing.
                                    if (otherSyncAiBean != null && "200".equals(otherSyncAiBean.getCode())) {
                                        if (mCallBack != null) {
                                            // The first argument of onResponse is 0 on every path
                                            // in this method; success is told apart only by a
                                            // non-null OtherSyncAiBean as the second argument.
                                            mCallBack.onResponse(0, otherSyncAiBean);
                                        }
                                    } else {
                                        // msg is shown when it is non-empty or when data is
                                        // present; with data present and msg empty, the toast
                                        // shows empty text.
                                        if (!TextUtils.isEmpty(otherSyncAiBean.getMsg()) || otherSyncAiBean.getData() != null) {
                                            Toast.makeText(context, otherSyncAiBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            try {
                                                // With neither msg nor data, the raw response is
                                                // read as JSON for an ErrorMessage key; optString
                                                // gives "" when it is missing, which leads to
                                                // toast_msg_null.
                                                JSONObject jsonObject = new JSONObject(response);
                                                String errorMessage = jsonObject.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // A response that is not valid JSON at this step
                                                // shows toast_exception, and the callback still
                                                // follows below.
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // Each failure path ends with onResponse(0, null) after
                                        // its toast, so the caller is told once the upload is over
                                        // either way.
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    // Empty response: the fallback toast, then the null callback.
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();

                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any other error in the handling above shows toast_exception and
                                // then reports null.
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // The error text from RetrofitUtils is not shown; the user only sees
                            // toast_port_error.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors while building or starting the request are only printed; mCallBack gets no
            // call in that case.
            e.printStackTrace();
        }
    }


    /**
     * 上传图片
     *
     * @param context
     * @param file
     * @param callBackMapImage
     */
    public static void updateImage(final Context context, File file,
                                   final InterfaceManage.CallBackUpdateImageResult callBackMapImage, boolean iscancel) {
        // fileName carries the raw name as a separate field, while the part's filename below is
        // URL-encoded.
        Map<String, String> objObjectMap = new HashMap<>();
        objObjectMap.put("fileName", file.getName());
        // The file is wrapped as the part body; OkHttp reads it only when the request is written.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String encodingName = file.getName();
        MultipartBody.Part requestFile = null;
        try {
            encodingName = URLEncoder.encode(file.getName(), "UTF-8");
            // The encoded name goes into the uploadFile part; the catch keeps the raw name, since
            // UTF-8 is always available.
            requestFile = MultipartBody.Part.createFormData("uploadFile", encodingName, requestBody);
        } catch (UnsupportedEncodingException e) {
            requestFile = MultipartBody.Part.createFormData("uploadFile", file.getName(), requestBody);
            e.printStackTrace();
        }
        if (requestFile != null) {
            try {
                // Uses a plain Retrofit Callback, so HTTP error statuses still arrive through
                // onResponse rather than onFailure.
                RetrofitUtils.getInstance().upLoadImageCall(context.getString(R.string.upload_cyp_image),
                        objObjectMap, requestFile, new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    // Retrofit leaves body() null for a non-2xx status, so this
                                    // line throws and the catch reports upload_image_failed; a 2xx
                                    // body is read fully as a string.
                                    String body = response.body().string();
                                    if (!TextUtils.isEmpty(body)) {
                                        // The reply is read with org.json rather than Gson, so
                                        // only the keys used below are looked at.
                                        JSONObject jsonObject = new JSONObject(body);
                                        // optString returns "" for a missing key, so a reply
                                        // without code falls to the failure branch instead of
                                        // throwing.
                                        String code = jsonObject.optString("code");
                                        String msg = jsonObject.optString("msg");
                                        String absolutePath = "";
                                        String relativePath = "";
                                        JSONObject jsonObject_data = null;
                                        if (code.equals("200")) {
                                            // getJSONObject throws when data is missing or not an
                                            // object, and the catch turns that into a failed
                                            // upload.
                                            jsonObject_data = jsonObject.getJSONObject("data");
                                            relativePath = jsonObject_data.optString("relativePath");
                                            absolutePath = jsonObject_data.optString("absolutePath");
                                            if (callBackMapImage != null) {
                                                // On success the callback gets relativePath first
                                                // and absolutePath second; either is "" when absent
                                                // from data.
                                                callBackMapImage.getCallBackUpdateImageResult(relativePath, absolutePath);
                                            }
                                        } else {
                                            // An empty msg shows the localized upload_image_failed
                                            // text; otherwise the server's msg is shown as is.
                                            if (TextUtils.isEmpty(msg)) {
                                                Toast.makeText(context, context.getString(R.string.upload_image_failed), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                            }
                                            if (callBackMapImage != null) {
                                                // Failure is reported as (null, null), so callers
                                                // tell it apart from success by null, not by empty
                                                // strings.
                                                callBackMapImage.getCallBackUpdateImageResult(null, null);
                                            }
                                        }
                                    } else {
                                        // An empty body shows a toast only when a callback was
                                        // given, unlike the non-200 branch, which always shows
                                        // one.
                                        if (callBackMapImage != null) {
                                            Toast.makeText(context, context.getString(R.string.upload_image_failed), Toast.LENGTH_SHORT).show();
                                            callBackMapImage.getCallBackUpdateImageResult(null, null);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Read and parse errors, including a null body, show
                                    // upload_image_failed and report (null, null).
                                    Toast.makeText(context, context.getString(R.string.upload_image_failed), Toast.LENGTH_SHORT).show();
                                    if (callBackMapImage != null) {
                                        callBackMapImage.getCallBackUpdateImageResult(null, null);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Transport failures show a fixed Chinese network-error prefix
                                // followed by the Throwable message.
                                Toast.makeText(context, "网络连接异常！" + t.getMessage(), Toast.LENGTH_SHORT).show();
                                if (callBackMapImage != null) {
                                    callBackMapImage.getCallBackUpdateImageResult(null, null);
                                }
                            }
                        });
            } catch (Exception e) {
                // Errors while starting the call are only printed; the callback gets no call in
                // that case.
                e.printStackTrace();
            }
        }
    }


    /**
     * 上传图片
     *
     * @param context
     * @param file
     * @param callBackMapImage
     */
    public static void updateImageRingCar(final Context context, final String reportCode, final String areaCode, File file,
                                          final InterfaceManage.CallBackUpdateImageResult callBackMapImage, boolean iscancel) {
        // Same multipart upload as updateImage. reportCode and areaCode are used only in the
        // failure logs under RING_CAR_UPLOAD_IMAGE_FAIL and are not sent with the upload.
        Map<String, String> objObjectMap = new HashMap<>();
        objObjectMap.put("fileName", file.getName());
        // Built the same way as in updateImage: one file part named uploadFile and a fileName
        // field with the raw name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String encodingName = file.getName();
        MultipartBody.Part requestFile = null;
        try {
            encodingName = URLEncoder.encode(file.getName(), "UTF-8");
            // The part filename is the UTF-8 URL-encoded name, with the raw name kept in the
            // catch.
            requestFile = MultipartBody.Part.createFormData("uploadFile", encodingName, requestBody);
        } catch (UnsupportedEncodingException e) {
            requestFile = MultipartBody.Part.createFormData("uploadFile", file.getName(), requestBody);
            e.printStackTrace();
        }
        if (requestFile != null) {
            try {
                // Posts to the same upload_cyp_image endpoint as updateImage.
                RetrofitUtils.getInstance().upLoadImageCall(context.getString(R.string.upload_cyp_image),
                        objObjectMap, requestFile, new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    //记录失败时的status_code
                                    if (!response.isSuccessful()) {
                                        // A non-2xx reply is logged with its status code and
                                        // response.toString(), and processing then goes on; body()
                                        // is null in that case, so the read below throws and the
                                        // catch reports the failure.
                                        int code = response.code();
                                        String response1 = response.toString();
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("status", "upload_fail_onResponse");
                                        params.put("reportCode", reportCode);
                                        params.put("areaCode", areaCode);
                                        params.put("statusCode", code + "");
                                        params.put("response", response1);
                                        // The log is written before the body is touched, so the
                                        // status code is kept even though the read then fails.
                                        SocialdDetectionPoints.uploadLogWithTypeId(context, "RING_CAR_UPLOAD_IMAGE_FAIL", params);
                                    }

                                    // For a 2xx reply the body is read fully; the rest matches
                                    // updateImage.
                                    String body = response.body().string();
                                    if (!TextUtils.isEmpty(body)) {
                                        JSONObject jsonObject = new JSONObject(body);
                                        String code = jsonObject.optString("code");
                                        String msg = jsonObject.optString("msg");
                                        String absolutePath = "";
                                        String relativePath = "";
                                        JSONObject jsonObject_data = null;

                                        // Only code "200" with a data object gives paths to the
                                        // callback.
                                        if (code.equals("200")) {
                                            jsonObject_data = jsonObject.getJSONObject("data");
                                            relativePath = jsonObject_data.optString("relativePath");
                                            absolutePath = jsonObject_data.optString("absolutePath");
                                            if (callBackMapImage != null) {
                                                // relativePath comes first, then absolutePath, as in
                                                // updateImage.
                                                callBackMapImage.getCallBackUpdateImageResult(relativePath, absolutePath);
                                            }
                                        } else {
                                            if (TextUtils.isEmpty(msg)) {
                                                Toast.makeText(context, context.getString(R.string.upload_image_failed), Toast.LENGTH_SHORT).show();
                                            } else {
                                                // A non-empty server msg is shown as is; an empty
                                                // one shows upload_image_failed instead.
                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                            }
                                            if (callBackMapImage != null) {
                                                callBackMapImage.getCallBackUpdateImageResult(null, null);
                                            }
                                        }
                                    } else {
                                        if (callBackMapImage != null) {
                                            Toast.makeText(context, context.getString(R.string.upload_image_failed), Toast.LENGTH_SHORT).show();
                                            // An empty body shows a toast only when a callback
                                            // exists, and then reports (null, null).
                                            callBackMapImage.getCallBackUpdateImageResult(null, null);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Covers the null body of a non-2xx reply as well as JSON
                                    // errors.
                                    Toast.makeText(context, context.getString(R.string.upload_image_failed), Toast.LENGTH_SHORT).show();
                                    if (callBackMapImage != null) {
                                        callBackMapImage.getCallBackUpdateImageResult(null, null);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // The toast comes before logging, so it is shown even if building
                                // the log fails.
                                Toast.makeText(context, "网络连接异常！" + t.getMessage(), Toast.LENGTH_SHORT).show();
                                try {
                                    // HttpException carries a status code, so that branch logs it;
                                    // any other Throwable is logged with status upload_fail and no
                                    // status code.
                                    if (t instanceof HttpException) {
                                        HttpException httpException = (HttpException) t;
                                        int code = httpException.code();
                                        String message = httpException.getMessage();
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("status", "upload_fail_httpException");
                                        params.put("reportCode", reportCode);
                                        params.put("areaCode", areaCode);
                                        params.put("statusCode", code + "");
                                        // The message of the HttpException is logged next to the
                                        // full Throwable text from toString().
                                        params.put("errorMessage", message);
                                        params.put("throwable", t.toString());
                                        SocialdDetectionPoints.uploadLogWithTypeId(context, "RING_CAR_UPLOAD_IMAGE_FAIL", params);

                                    } else {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("status", "upload_fail");
                                        params.put("reportCode", reportCode);
                                        params.put("areaCode", areaCode);
                                        // getMessage may be null; HashMap accepts a null value.
                                        params.put("errorMessage", t.getMessage());
                                        params.put("throwable", t.toString());
                                        SocialdDetectionPoints.uploadLogWithTypeId(context, "RING_CAR_UPLOAD_IMAGE_FAIL", params);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    // If building either log throws, a third entry with status
                                    // upload_fail_Exception also records the secondary exception.
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("status", "upload_fail_Exception");
                                    params.put("reportCode", reportCode);
                                    params.put("areaCode", areaCode);
                                    params.put("errorMessage", t.getMessage());
                                    params.put("throwable", t.toString());
                                    params.put("exception", e.toString());
                                    SocialdDetectionPoints.uploadLogWithTypeId(context, "RING_CAR_UPLOAD_IMAGE_FAIL", params);
                                }

                                // After logging, the callback always gets (null, null), whichever
                                // branch ran.
                                if (callBackMapImage != null) {
                                    callBackMapImage.getCallBackUpdateImageResult(null, null);
                                }
                            }

                        });
            } catch (Exception e) {
                // Errors while starting the call are only printed; the callback gets no call in
                // that case.
                e.printStackTrace();
            }
        }
    }

    /**
     * 功能描述：查询其他任务的ai状态
     */
    public void getOtherVideoAiStatus(final Context context, String reportCode,
                                      final ICommonDataCallBack iCommonDataCallBack) {
        // Polls the AI analysis status of the other section's video. The reply is parsed into
        // OtherDefectGetAiStatusBean and handed whole to onSuccess on code "200".
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // Same GET chain as the other fetches, with the get_other_video_analyse_status endpoint
        // and setRetrofitLoading(true).
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().getL(context.getString(R.string.get_other_video_analyse_status),
                map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<OtherDefectGetAiStatusBean>() {
                            }.getType();
                            OtherDefectGetAiStatusBean otherDefectGetAiStatusBean = new Gson().fromJson(responseJson, type);
                            // An empty body gives null and leads to toast_msg_null, as in the
                            // other fetches.
                            if (otherDefectGetAiStatusBean != null) {
                                String code = otherDefectGetAiStatusBean.getCode();
                                String msg = otherDefectGetAiStatusBean.getMsg();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // The caller reads the status itself from the bean; this
                                        // method does not look at it.
                                        iCommonDataCallBack.onSuccess(otherDefectGetAiStatusBean);
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Read, parse and callback errors end in toast_exception.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }


    /**
     * 功能描述：获取其他任务的ai分析结果
     */
    public void getOtherVideoAiResult(final Context context, String reportCode,
                                      final ICommonDataCallBack iCommonDataCallBack) {
        // Fetches the AI result in the same OtherDefecterBean shape that initotherdefectInfoMode
        // returns and otherupload takes, so a result can be posted back through otherupload.
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // Unlike initotherdefectInfoMode, this fetch passes true to setRetrofitLoading.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().getL(context.getString(R.string.get_other_video_analyse_result),
                map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseJson = new String(responseBody.bytes());
                            Type type = new TypeToken<OtherDefecterBean>() {
                            }.getType();
                            // The local is named accidentDefecterBean but holds an
                            // OtherDefecterBean, read here through getCode and getMsg.
                            OtherDefecterBean accidentDefecterBean = new Gson().fromJson(responseJson, type);
                            if (accidentDefecterBean != null) {
                                String code = accidentDefecterBean.getCode();
                                String msg = accidentDefecterBean.getMsg();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (iCommonDataCallBack != null) {
                                        // The whole OtherDefecterBean goes to onSuccess on code
                                        // "200".
                                        iCommonDataCallBack.onSuccess(accidentDefecterBean);
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(msg, null);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // Read, parse and callback errors end in toast_exception.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }


    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this model, and that thread must have one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only a message with arg1 equal to 1 and a positive what passes this test; what is
            // then copied into a local.
            if (msg.arg1 == 1 && msg.what > 0) {
                int what = msg.what;
            }
        }
    };

}
