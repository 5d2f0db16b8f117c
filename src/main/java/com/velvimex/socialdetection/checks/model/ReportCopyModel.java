/*
 * Runs a report-copy flow made of chained GET requests: getShop loads the service shops,
 * getProduct loads the chosen shop's products, and goCopyReport copies the report to the chosen
 * shop and product. getReportCopyPermission is a separate check on a report code. Each request
 * goes through RetrofitClinetImpl with loading turned on, reads the raw body, parses it with Gson
 * and checks for code "200". A step either moves on to the next request or reports a message
 * through the same ICallBack that was passed at the start. When a step returns more than one
 * entry, a single-choice picker is shown and the chosen entry continues the chain; with one entry
 * the chain continues without asking.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.GetReportCopyPermission;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.bean.SocialDetectionProductBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionShopBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class ReportCopyModel {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so that a thread outside
     * the lock never sees a half-built instance.
     */
    private static volatile ReportCopyModel instance;
    /**
     * Shared by every call on the singleton and replaced each time getShop or getProduct reaches
     * its selection step, so it always holds the picker created most recently.
     */
    private PickerViewUtils pickerViewUtils;

    private ReportCopyModel() {
    }

    /**
     * The first null check skips the lock once the instance exists, and the second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static ReportCopyModel getInstance() {
        if (instance == null) {
            synchronized (ReportCopyModel.class) {
                if (instance == null) {
                    instance = new ReportCopyModel();
                }
            }
        }
        return instance;
    }

    /**
     * Sends reportCode as the only query parameter. On success it hands the inner
     * GetReportCopyData to onCallBackSuccess, not the wrapper, unlike goCopyReport, which passes
     * its whole response object.
     */
    public void getReportCopyPermission(Context mContext, String reportCode, final InterfaceManage.ICallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(mContext.getString(R.string.get_report_copy_permission), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // The body is read in full and decoded with the platform default
                            // charset, which is UTF-8 on Android. bytes() is what can throw the
                            // IOException caught below.
                            String result = new String(responseBody.bytes());
                            Type type = new TypeToken<GetReportCopyPermission>() {
                            }.getType();
                            // Gson returns null for an empty body, and that case falls through to
                            // the fixed message in the outer else branch.
                            GetReportCopyPermission getReportCopyPermission = new Gson().fromJson(result, type);
                            if (getReportCopyPermission != null) {
                                GetReportCopyPermission.GetReportCopyData data = getReportCopyPermission.getData();
                                // Success needs both a non-null data object and the exact code
                                // "200". Any other combination takes the failure branch with the
                                // server msg. Prefixing with "" turns a null msg into the text
                                // "null" instead of passing null to the callback.
                                if (data != null && "200".equals(getReportCopyPermission.getCode())) {
                                    if (data != null) {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackSuccess(data);
                                        }
                                    } else {
                                        //提示错误信息
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure("" + getReportCopyPermission.getMsg());
                                        }
                                    }
                                } else {
                                    //提示错误信息
                                    if (iCallBack != null) {
                                        iCallBack.onCallBackFailure("" + getReportCopyPermission.getMsg());
                                    }
                                }
                            } else {
                                //提示错误信息
                                if (iCallBack != null) {
                                    // Reached only when parsing produced no object at all, so no
                                    // server msg is available and a fixed text is used.
                                    iCallBack.onCallBackFailure("配置信息获取失败，请稍侯重试！");
                                }
                            }

                        } catch (IOException e1) {
                            if (e1 != null) {
                                e1.printStackTrace();
                            }
                            //提示错误信息
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("配置信息获取异常，请稍侯重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failures are only logged under the "cloudCheck" tag. The
                        // caller receives a fixed text, never the throwable's message.
                        if (throwable != null) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }
                        //提示错误信息
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("配置信息获取出错，请稍侯重试！");
                        }
                    }
                });
    }

    /**
     * Sends no query parameters (the map stays empty). reportCode is not used by this request and
     * is only carried forward to getProduct and then goCopyReport. The callback sees failures from
     * any step of the chain, but only goCopyReport calls onCallBackSuccess.
     */
    public void getShop(Context mContext, String reportCode, final InterfaceManage.ICallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(mContext.getString(R.string.check_social_detect_entry_getshop), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Type type = new TypeToken<SocialDetectionShopBean>() {
                            }.getType();
                            SocialDetectionShopBean getShop = new Gson().fromJson(result, type);
                            if (null != getShop) {
                                String code = getShop.getCode();
                                String msg = getShop.getMsg();
                                List<SocialDetectionShopBean.DataBean> list = getShop.getData();
                                // TextUtils.isEmpty guards against a null code before equals is
                                // called. Any code other than "200" reports the server msg.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    if (list != null && list.size() > 0) {
                                        //生成弹窗供用户选择
                                        if (iCallBack != null) {
                                            pickerViewUtils = new PickerViewUtils(mContext);
                                            final List<String> list1 = new ArrayList<>();
                                            // Names are added in the same order as the shop list,
                                            // so an index into list1 is also the index of the
                                            // matching shop in list.
                                            for (SocialDetectionShopBean.DataBean dataBean : list) {
                                                list1.add(dataBean.getShopName());
                                            }
                                            // Exactly one shop means no picker is shown, and that
                                            // shop's id goes straight to getProduct.
                                            if (list1.size() == 1) {
                                                //如果服务商商家只有一个，则不需要继续弹窗选择，直接查询产品
                                                getProduct(mContext, list.get(0).getShopId(), reportCode, iCallBack);
                                            } else {
                                                //如果多个，则弹窗选择
                                                pickerViewUtils.goToSinglePickerView("服务商户", list1, new PickerViewUtils.InterfaceContentGoBack() {
                                                    @Override
                                                    public void contentBack(String shopName) {
                                                        // indexOf returns the first match, so shops with the
                                                        // same name resolve to the earliest one. For names
                                                        // ["A","B","A"], choosing the third "A" gives index
                                                        // 0 and the first shop's id.
                                                        int index = list1.indexOf(shopName);
                                                        String shopCode = list.get(index).getShopId();
                                                        //获取对应的产品
                                                        getProduct(mContext, shopCode, reportCode, iCallBack);
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        //提示错误信息
                                        if (iCallBack != null) {
                                            // An empty or missing shop list under code "200" is
                                            // treated as a failure and reports the server msg.
                                            iCallBack.onCallBackFailure("" + msg);
                                        }
                                    }
                                } else {
                                    //提示错误信息
                                    if (iCallBack != null) {
                                        iCallBack.onCallBackFailure("" + msg);
                                    }
                                }
                            } else {
                                //提示错误信息
                                if (iCallBack != null) {
                                    // A body that parsed to null, a read failure and a transport
                                    // failure all report this same fixed text, so the caller
                                    // cannot tell them apart.
                                    iCallBack.onCallBackFailure("获取服务商户失败,请重试！");
                                }
                            }
                        } catch (IOException e1) {
                            if (e1 != null) {
                                e1.printStackTrace();
                            }
                            //提示错误信息
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("获取服务商户失败,请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }
                        //提示错误信息
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("获取服务商户失败,请重试！");
                        }
                    }
                });
    }

    /**
     * Queries products by shopId and follows the same parse and selection pattern as getShop. The
     * chosen product, together with the shopCode and reportCode it was given, is passed on to
     * goCopyReport.
     */
    public void getProduct(Context mContext, String shopCode, String reportCode, final InterfaceManage.ICallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shopId", shopCode);
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(mContext.getString(R.string.check_social_detect_entry_getproduct), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Type type = new TypeToken<SocialDetectionProductBean>() {
                            }.getType();
                            SocialDetectionProductBean getProduct = new Gson().fromJson(result, type);
                            if (null != getProduct) {
                                String code = getProduct.getCode();
                                String msg = getProduct.getMsg();
                                List<SocialDetectionProductBean.DataBean> list = getProduct.getData();
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    // An empty product list under code "200" goes to the failure
                                    // branch with the server msg instead of opening an empty
                                    // picker.
                                    if (list != null && list.size() > 0) {
                                        //生成弹窗供用户选择
                                        if (iCallBack != null) {
                                            pickerViewUtils = new PickerViewUtils(mContext);
                                            final List<String> list1 = new ArrayList<>();
                                            for (SocialDetectionProductBean.DataBean dataBean : list) {
                                                list1.add(dataBean.getProductName());
                                            }
                                            // A single product skips the picker and copies the
                                            // report at once with that product's id.
                                            if (list1.size() == 1) {
                                                //如果产品只有一个，则不需要继续弹窗选择，直接复制
                                                goCopyReport(mContext, reportCode, shopCode, list.get(0).getProductId(), iCallBack);
                                            } else {
                                                //如果多个，则弹窗选择
                                                pickerViewUtils.goToSinglePickerView("产品", list1, new PickerViewUtils.InterfaceContentGoBack() {
                                                    @Override
                                                    public void contentBack(String productName) {
                                                        // Same first-match rule as the shop picker:
                                                        // duplicate product names always resolve to the
                                                        // earliest product with that name.
                                                        int index = list1.indexOf(productName);
                                                        String productId = list.get(index).getProductId();
                                                        //复制操作
                                                        goCopyReport(mContext, reportCode, shopCode, productId, iCallBack);
                                                    }
                                                });
                                            }
                                        }

                                    } else {
                                        //提示错误信息
                                        if (iCallBack != null) {
                                            // Reports the server msg when the product list is null
                                            // or empty.
                                            iCallBack.onCallBackFailure("" + msg);
                                        }
                                    }
                                } else {
                                    //提示错误信息
                                    if (iCallBack != null) {
                                        iCallBack.onCallBackFailure("" + msg);
                                    }
                                }
                            } else {
                                //提示错误信息
                                if (iCallBack != null) {
                                    // Fixed text used when the body parsed to null, matching the
                                    // read-failure and transport-failure texts below.
                                    iCallBack.onCallBackFailure("获取产品失败,请重试！");
                                }
                            }
                        } catch (IOException e1) {
                            if (e1 != null) {
                                e1.printStackTrace();
                            }
                            //提示错误信息
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("获取产品失败,请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }
                        //提示错误信息
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("获取产品失败,请重试！");
                        }
                    }
                });
    }

    /**
     * Final step of the chain. The report code, shop id and product id all go out as query
     * parameters on a GET request.
     */
    public void goCopyReport(Context mContext, String reportCode, String shopCode, String productId, final InterfaceManage.ICallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        map.put("shopId", shopCode);
        map.put("productId", productId);
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(mContext.getString(R.string.go_copy_report), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Type type = new TypeToken<GoCopyReport>() {
                            }.getType();
                            GoCopyReport getCopyReport = new Gson().fromJson(result, type);
                            // The null check comes first, so getCode is never called on a null
                            // object. A null parse result and a non-"200" code both land in the
                            // else branch.
                            if (getCopyReport != null && "200".equals(getCopyReport.getCode())) {
                                // Code "200" alone is not enough: a null or empty data string is
                                // still reported as a failure with the server msg.
                                if (!TextUtils.isEmpty(getCopyReport.getData())) {
                                    if (iCallBack != null) {
                                        // Passes the whole GoCopyReport object, so the caller
                                        // reads the copy result from its data field.
                                        iCallBack.onCallBackSuccess(getCopyReport);
                                    }
                                } else {
                                    //提示错误信息
                                    if (iCallBack != null) {
                                        iCallBack.onCallBackFailure("" + getCopyReport.getMsg());
                                    }
                                }
                            } else {
                                //提示错误信息
                                if (iCallBack != null) {
                                    // The ternary picks the server msg when a response object
                                    // exists, and the fixed copy-failure text when parsing gave
                                    // null.
                                    iCallBack.onCallBackFailure(getCopyReport != null ? "" + getCopyReport.getMsg() : "复制报告失败，请稍侯重试！");
                                }
                            }
                        } catch (IOException e1) {
                            if (e1 != null) {
                                e1.printStackTrace();
                            }
                            //提示错误信息
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("复制报告失败，请稍侯重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Logs the failure under the same "cloudCheck" tag as the other steps, and
                        // the caller again receives only a fixed text.
                        if (throwable != null) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }
                        //提示错误信息
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("复制报告失败，请稍侯重试！");
                        }
                    }
                });
    }
}
