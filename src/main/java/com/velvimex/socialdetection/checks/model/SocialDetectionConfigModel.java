/*
 * Fetches a detection configuration and runs a shop, then product, then report selection chain
 * against server endpoints named by string resources. getCloudDetectionConfig stands alone and
 * passes the parsed config bean to onCallBackSuccess when the code is "200" and data is present.
 * getSocialDetectionProductAndReport starts the chain. Each list step picks by itself when the
 * server returns exactly one entry, otherwise it shows a single-choice picker, then calls the next
 * method with the chosen id. Only getSocialDetectionReport reports success. Any step can end the
 * chain through onCallBackFailure.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionProductBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionReportBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionShopBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Lazily created singleton. Every method takes its Context and callback as arguments, so the only
 * state kept between calls is the picker helper field.
 */
public class SocialDetectionConfigModel {

    /**
     * Replaced with a new PickerViewUtils each time a shop or product list response reaches the
     * selection step. Both steps write to it, so only the helper from the most recent list is
     * kept.
     */
    PickerViewUtils pickerViewUtils;


    /************************************ 单例 ************************************/
    private static volatile SocialDetectionConfigModel instance = null;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private SocialDetectionConfigModel() {

    }

    /**
     * Double-checked locking. The first unsynchronized test skips the lock once the instance
     * exists. The second test inside the class lock stops two threads that both saw null from each
     * creating an instance. The volatile field makes the fully built object visible to other
     * threads.
     */
    public static SocialDetectionConfigModel getInstance() {
        if (instance == null) {
            synchronized (SocialDetectionConfigModel.class) {
                if (instance == null) {
                    instance = new SocialDetectionConfigModel();
                }
            }
        }
        return instance;
    }



    /**
     * 获取当前车辆的配置信息
     *
     *
     * @param context
     * @param reportCode
     * @param iCallBack
     */
    public void getCloudDetectionConfig(final Context context, final String reportCode, final InterfaceManage.ICallBack iCallBack){
        HashMap<String,String> params = new HashMap<>();
        params.put("reportCode",reportCode);
        // Unlike the three chain methods, this request passes false to setRetrofitLoading. getL
        // requests the path held in check_social_detect_entry_getconfig_new with reportCode as the
        // only parameter and delivers the body to the callback below.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_social_detect_entry_getconfig_new), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // The body is decoded with the platform default charset before Gson
                            // reads it. An IOException from reading or a JsonSyntaxException from
                            // malformed JSON lands in the catch below and becomes toast_exception.
                            String data = new String(responseBody.bytes());
                            Type jsonType = new TypeToken<SocialDetectionConfigBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            // Gson returns null for an empty document, and the outer null branch
                            // turns that case into toast_msg_null.
                            SocialDetectionConfigBean socialDetectionConfigBean = gson.fromJson(data, jsonType);
                            if (socialDetectionConfigBean != null) {
                                String code = socialDetectionConfigBean.getCode();
                                String msg = socialDetectionConfigBean.getMsg();
                                SocialDetectionConfigBean.DataBean dataBean = socialDetectionConfigBean.getData();

                                // Success needs the exact string "200" and a non-null data object,
                                // so a "200" response without data is still a failure reported
                                // with msg. Because of the "" + msg concatenation, a null msg
                                // reaches the caller as the text "null".
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (dataBean != null) {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackSuccess(socialDetectionConfigBean);
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure("" + msg);
                                        }
                                    }
                                } else {
                                    // Any other code, including a missing one, reports the
                                    // server's msg when it has text and otherwise the generic
                                    // toast_msg_null resource.
                                    if (!TextUtils.isEmpty(msg)) {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure("" + msg);
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                        }
                                    }
                                }
                            } else {
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                }
                            }
                        } catch (Exception e) {
                            // This catch also covers exceptions thrown from inside
                            // onCallBackSuccess. A callback that throws after a success is
                            // therefore also told of a failure.
                            e.printStackTrace();
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure(context.getString(R.string.toast_exception));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures from the client arrive here. The Throwable is dropped
                        // and only the toast_port_error text reaches the caller.
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure(context.getString(R.string.toast_port_error));
                        }
                    }
                });
    }


    /**
     * 根据店铺获取产品和章程的信息
     *
     *
     * @param context
     * @param iCallBack
     */
    public void getSocialDetectionProductAndReport(final Context context, final InterfaceManage.ICallBack iCallBack){
        // The shop list is requested with an empty parameter map. The request passes true to
        // setRetrofitLoading, as the product and report steps do.
        HashMap<String,String> params = new HashMap<>();
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_social_detect_entry_getshop), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String data = new String(responseBody.bytes());
                            Type jsonType = new TypeToken<SocialDetectionShopBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            SocialDetectionShopBean socialDetectionShopBean = gson.fromJson(data, jsonType);
                            if (socialDetectionShopBean != null) {
                                String code = socialDetectionShopBean.getCode();
                                String msg = socialDetectionShopBean.getMsg();
                                List<SocialDetectionShopBean.DataBean> dataBean = socialDetectionShopBean.getData();
                                // Same code rule as the config call, but the data is a list and
                                // must also be non-empty for the chain to continue.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (dataBean != null && dataBean.size() > 0) {
                                        // Everything that continues the chain sits inside this
                                        // null check. With a null iCallBack, a successful shop
                                        // list neither opens a picker nor requests products. This
                                        // method never calls onCallBackSuccess itself.
                                        if (iCallBack != null) {
                                            pickerViewUtils = new PickerViewUtils(context);
                                            final List<SocialDetectionShopBean.DataBean> finalDataBeen = dataBean;
                                            // data1 holds the shop names in the same order as
                                            // finalDataBeen, so a position in one is the same
                                            // position in the other.
                                            final ArrayList<String> data1 = new ArrayList<>();
                                            if (finalDataBeen != null && finalDataBeen.size() > 0) {
                                                for (SocialDetectionShopBean.DataBean shopBean : finalDataBeen) {
                                                    data1.add(shopBean.getShopName());
                                                }

                                                // With exactly one shop the picker is skipped. For
                                                // example, a list holding only shop A goes straight
                                                // to getSocialDetectionProduct with shop A's id and
                                                // no user input.
                                                if(data1.size() == 1){
                                                    getSocialDetectionProduct(context,
                                                            finalDataBeen.get(0).getShopId(),iCallBack);
                                                }else {
                                                    // With two or more shops the user picks a name.
                                                    // indexOf maps that name back to its entry and
                                                    // returns the first match, so two shops sharing a
                                                    // name both resolve to the first one's id.
                                                    pickerViewUtils.goToSinglePickerView("服务商户", data1, new PickerViewUtils.InterfaceContentGoBack() {
                                                        @Override
                                                        public void contentBack(String select) {
                                                            String shopId =
                                                                    finalDataBeen.get(data1.indexOf(select)).getShopId();
                                                            getSocialDetectionProduct(context, shopId, iCallBack);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            // A "200" response with a null or empty shop list ends
                                            // the chain as a failure carrying msg.
                                            iCallBack.onCallBackFailure("" + msg);
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure("" + msg);
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                        }
                                    }
                                }
                            } else {
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                }
                            }
                        } catch (Exception e) {
                            // Because the single-shop branch starts the product request inside
                            // this try, an exception thrown while starting that request is also
                            // reported here as toast_exception.
                            e.printStackTrace();
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure(context.getString(R.string.toast_exception));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure(context.getString(R.string.toast_port_error));
                        }
                    }
                });
    }



    /**
     * 根据店铺获取产品的信息
     *
     * @param shopId
     * @param context
     * @param iCallBack
     */
    public void getSocialDetectionProduct(final Context context, final String shopId,final InterfaceManage.ICallBack iCallBack){
        // shopId is sent as the query parameter and is also captured by the callback below. This
        // lets the report request receive the shop chosen in the previous step.
        HashMap<String,String> params = new HashMap<>();
        params.put("shopId",shopId);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_social_detect_entry_getproduct), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String data = new String(responseBody.bytes());
                            Type jsonType = new TypeToken<SocialDetectionProductBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            SocialDetectionProductBean socialDetectionProductBean = gson.fromJson(data, jsonType);
                            if (socialDetectionProductBean != null) {
                                String code = socialDetectionProductBean.getCode();
                                String msg = socialDetectionProductBean.getMsg();
                                List<SocialDetectionProductBean.DataBean> dataBean = socialDetectionProductBean.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    // The product list follows the shop list's rule: it must be
                                    // non-empty to continue, and an empty or null list fails with
                                    // msg.
                                    if (dataBean != null && dataBean.size() > 0) {
                                        if (iCallBack != null) {
                                            // Overwrites the helper stored by the shop step, so
                                            // the field now refers to this product picker's
                                            // helper.
                                            pickerViewUtils = new PickerViewUtils(context);
                                            final List<SocialDetectionProductBean.DataBean> finalDataBeen = dataBean;
                                            final ArrayList<String> data1 = new ArrayList<>();
                                            if (finalDataBeen != null && finalDataBeen.size() > 0) {
                                                for (SocialDetectionProductBean.DataBean productBean : finalDataBeen) {
                                                    data1.add(productBean.getProductName());
                                                }
                                                // With a single product the picker is skipped. For
                                                // example, shop S offering only product P leads
                                                // directly to getSocialDetectionReport(S, P).
                                                if(data1.size() == 1){
                                                    getSocialDetectionReport(context, shopId,
                                                            finalDataBeen.get(0).getProductId(), iCallBack);
                                                }else {
                                                    // With several products the chosen name is mapped
                                                    // back through indexOf. Duplicate product names
                                                    // resolve to the first entry's productId.
                                                    pickerViewUtils.goToSinglePickerView("产品", data1, new PickerViewUtils.InterfaceContentGoBack() {
                                                        @Override
                                                        public void contentBack(String select) {
                                                            final String productId =
                                                                    finalDataBeen.get(data1.indexOf(select)).getProductId();
                                                            getSocialDetectionReport(context, shopId, productId, iCallBack);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure("" + msg);
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure("" + msg);
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                        }
                                    }
                                }
                            } else {
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                }
                            }
                        } catch (Exception e) {
                            // Also catches exceptions thrown while starting the report request in
                            // the single-product case, since that call runs inside this try.
                            e.printStackTrace();
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure(context.getString(R.string.toast_exception));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure(context.getString(R.string.toast_port_error));
                        }
                    }
                });
    }



    /**
     * 根据产品获取当前的章程信息
     *
     * @param shopId
     * @param productId
     * @param context
     * @param iCallBack
     */
    public void getSocialDetectionReport(final Context context, final String shopId, final String productId,final InterfaceManage.ICallBack iCallBack){
        // Both ids go into the map. Unlike the other three requests, this one is sent with
        // postJson rather than getL.
        HashMap<String,String> params = new HashMap<>();
        params.put("shopId",shopId);
        params.put("productId",productId);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJson(context.getString(R.string.check_social_detect_entry_getreport), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String data = new String(responseBody.bytes());
                            Type jsonType = new TypeToken<SocialDetectionReportBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            SocialDetectionReportBean socialDetectionReportBean = gson.fromJson(data, jsonType);
                            if (socialDetectionReportBean != null) {
                                String code = socialDetectionReportBean.getCode();
                                String msg = socialDetectionReportBean.getMsg();
                                String dataBean = socialDetectionReportBean.getData();
                                // Here success also requires a non-empty data string. A "200"
                                // response with empty or missing data falls into the failure
                                // branch below.
                                if (!TextUtils.isEmpty(code) && "200".equals(code) && !TextUtils.isEmpty(dataBean)) {
                                    // This is the only success exit of the shop, product and
                                    // report chain, and the caller receives a String.
                                    // getCloudDetectionConfig passes a SocialDetectionConfigBean
                                    // through the same callback method.
                                    iCallBack.onCallBackSuccess(dataBean + "");
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure("" + msg);
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                        }
                                    }
                                }

                            } else {
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure(context.getString(R.string.toast_exception));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // As in the other requests, a transport failure ends the chain with
                        // toast_port_error, whichever step was running.
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure(context.getString(R.string.toast_port_error));
                        }
                    }
                });
    }


}
