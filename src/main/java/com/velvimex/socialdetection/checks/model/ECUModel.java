/*
 * Loads ECU result data and ECU account data over the network and hands them to an
 * ICommonDataCallBack. Each of the three methods builds a client with the loading flag set and the
 * common-params flag cleared, calls getL on an endpoint named by a string resource, logs and
 * parses the body with Gson and checks that its code equals "200". On success, onSuccess receives
 * the whole result bean for the two result queries and only the data part for the account query.
 * Any other outcome calls onFailure with a fixed Chinese retry message and null as the second
 * argument. No toasts are raised here; errors reach the UI only through the callback.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class ECUModel {
    /**
     * Lazily created shared instance; it stays null until getInstance first runs.
     */
    private static ECUModel instance;

    /**
     * Returns the shared instance and creates it under the class lock on first use; the inner null
     * check stops a second thread from building another one.
     */
    public static ECUModel getInstance() {
        if (instance == null) {
            synchronized (ECUModel.class) {
                if (instance == null) {
                    instance = new ECUModel();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * 获取ecu结果数据
     */
    public void getEcuData(final Context mContext, String mReportCode, final ICommonDataCallBack mICommonDataCallBack) {
        // The report code is sent as the single reportCode parameter; whatever mReportCode holds,
        // including null, is put into the map as it is.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("reportCode", mReportCode);
        // No timeout is set on this chain, unlike the requests in
        // ConfigurationAndFaultSelectionModel.
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(mContext.getString(R.string.check_get_ecu_data_api), mHashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // The body is decoded with the platform default charset and logged in
                            // full under the cloudCheck tag before it is parsed.
                            String mBodyStr = new String(responseBody.bytes());
                            LogComUtil.i("cloudCheck", " -> getEcuAccountDataApi：" + mBodyStr);
                            TypeToken<EcuResultBean> mBeanType = new TypeToken<EcuResultBean>() {
                            };
                            EcuResultBean mEcuResultBean = new Gson().fromJson(mBodyStr, mBeanType.getType());
                            // A null bean or any code other than "200" goes to onFailure; an empty
                            // body makes Gson return null and also lands there.
                            if (null != mEcuResultBean && "200".equals(mEcuResultBean.getCode())) {
                                if (null != mICommonDataCallBack) {
                                    mICommonDataCallBack.onSuccess(mEcuResultBean);
                                }
                            } else {
                                if (null != mICommonDataCallBack) {
                                    mICommonDataCallBack.onFailure("未查询到ecu结果，请重试！", null);
                                }
                            }
                        } catch (IOException e) {
                            // A failed body read is reported with its own message, distinct from
                            // the one used for a bad code.
                            e.printStackTrace();
                            if (null != mICommonDataCallBack) {
                                mICommonDataCallBack.onFailure("ecu结果获取异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Only the throwable's message is logged; the callback gets fixed text
                        // rather than the cause.
                        if (null != throwable) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (null != mICommonDataCallBack) {
                            mICommonDataCallBack.onFailure("ecu结果获取失败，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 获取ecu账号数据
     */
    public void getEcuAccountData(final Context mContext, final ICommonDataCallBack mICommonDataCallBack) {
        // The account query takes no parameters, so an empty map is passed to getL.
        HashMap<String, String> mHashMap = new HashMap<>();
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(mContext.getString(R.string.check_ecu_account_data_api), mHashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String mBodyStr = new String(responseBody.bytes());
                            // The whole account reply, including any account fields, is written to
                            // the log under the cloudCheck tag.
                            LogComUtil.i("cloudCheck", " -> getEcuAccountDataApi：" + mBodyStr);
                            TypeToken<EcuAccountBean> mBeanType = new TypeToken<EcuAccountBean>() {
                            };
                            EcuAccountBean mEcuAccountBean = new Gson().fromJson(mBodyStr, mBeanType.getType());
                            if (null != mEcuAccountBean && "200".equals(mEcuAccountBean.getCode())) {
                                // Only the data part is forwarded; it is null when a "200" reply
                                // carries no data, so onSuccess can receive null here.
                                EcuAccountBean.DataBean mDataBean = mEcuAccountBean.getData();
                                if (null != mICommonDataCallBack) {
                                    mICommonDataCallBack.onSuccess(mDataBean);
                                }
                            } else {
                                if (null != mICommonDataCallBack) {
                                    // A missing bean or a non-200 code gives the account-not-found
                                    // message.
                                    mICommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (null != mICommonDataCallBack) {
                                mICommonDataCallBack.onFailure("ecu账号信息获异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (null != mICommonDataCallBack) {
                            mICommonDataCallBack.onFailure("ecu账号信息获取失败，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 查看ecu结果数据
     */
    public void seeEcuDataApi(final Context mContext, String mReportCode, final ICommonDataCallBack mICommonDataCallBack) {
        // Sends the same reportCode request as getEcuData, but to the see-ECU-data endpoint.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("reportCode", mReportCode);
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(mContext.getString(R.string.check_see_ecu_data_api), mHashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String mBodyStr = new String(responseBody.bytes());
                            LogComUtil.i("cloudCheck", " -> seeEcuDataApi：" + mBodyStr);
                            TypeToken<EcuResultBean> mBeanType = new TypeToken<EcuResultBean>() {
                            };
                            // Parsed into EcuResultBean as in getEcuData, and the whole bean is
                            // forwarded on success.
                            EcuResultBean mDataBean = new Gson().fromJson(mBodyStr, mBeanType.getType());
                            if (null != mDataBean && "200".equals(mDataBean.getCode())) {
                                if (null != mICommonDataCallBack) {
                                    mICommonDataCallBack.onSuccess(mDataBean);
                                }
                            } else {
                                if (null != mICommonDataCallBack) {
                                    mICommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                }
                            }
                        } catch (IOException e) {
                            // A failed body read uses the result-exception message.
                            e.printStackTrace();
                            if (null != mICommonDataCallBack) {
                                mICommonDataCallBack.onFailure("ecu结果获取异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            // As in the other queries, only the message of a non-null throwable is
                            // logged.
                            LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (null != mICommonDataCallBack) {
                            mICommonDataCallBack.onFailure("ecu结果获取失败，请重试！", null);
                        }
                    }
                });
    }
}
