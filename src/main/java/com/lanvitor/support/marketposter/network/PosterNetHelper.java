/*
 * Lazily built singleton that creates one PosterNetApi against the host mapped to "cannon" in the
 * SCConfig host map. Each public method builds the matching call and enqueues it, so results
 * arrive asynchronously through the caller's StandSCallback. getInstance must be used, since the
 * constructor is private.
 */
package com.lanvitor.support.marketposter.network;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.support.marketposter.bean.PosterData;
import com.lanvitor.support.marketposter.bean.TradeOrder;

public class PosterNetHelper {

    private static PosterNetHelper mInstance;

    public static PosterNetHelper getInstance() {

        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (PosterNetHelper.class) {
                if (mInstance == null) {
                    mInstance = new PosterNetHelper();
                }
            }
        }
        return mInstance;
    }

    private final PosterNetApi mApi;


    private PosterNetHelper() {
        // The host is looked up only once, at construction, so later changes to the host map do
        // not affect the cached mApi.
        String host = SCConfig.with().getHostMap().get("cannon");
        mApi = FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(host).create(PosterNetApi.class);
    }

    /**
     * 获取车辆海报数据
     * @param carId
     * @param platform
     * @param standSCallback
     */
    public void getPosterData(String carId, String clientType, String platform,
                              StandSCallback<PosterData> standSCallback) {
        // Returns at once, and the response or failure is delivered to standSCallback.
        mApi.getPosterData(carId, clientType, platform).enqueue(standSCallback);
    }

    public void updateShareData(String shareId, int templateId, String clientType,
                                StandSCallback<String> standSCallback) {
        mApi.updateShareData(shareId, templateId, clientType).enqueue(standSCallback);
    }

    public void createTradeOrder(String templateId, StandSCallback<TradeOrder> standSCallback) {
        // posterType is fixed at 2 for every order created through this helper.
        mApi.createTradeOrder(templateId, 2).enqueue(standSCallback);
    }

}
