/*
 * Lazily built singleton that binds ChartletVideoNetApi to the host stored under the "cannon" key
 * and sends each request asynchronously, handing the result to the caller's StandSCallback. The
 * host is read only once, when the first getInstance call builds the instance, so a later change
 * to the host map does not reach this helper.
 */
package com.lanvitor.android.marketing.chartletvideo.network;

import com.lanvitor.android.marketing.chartletvideo.bean.MusicListBean;
import com.lanvitor.android.marketing.chartletvideo.bean.PicListBean;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;

/**
 * Chartlet templates (sticker templates, "stickTemp") and music from the short video service on
 * the "cannon" host.
 */
public class ChartletVideoNetHelper {
    private static ChartletVideoNetHelper mInstance;
    private final ChartletVideoNetApi mApi;

    public static synchronized ChartletVideoNetHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ChartletVideoNetHelper();
        }
        return mInstance;
    }

    private ChartletVideoNetHelper() {
        String host = SCConfig.with().getHostMap().get("cannon");
        mApi = MarketingFCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(host).create(ChartletVideoNetApi.class);
    }

    public void getPicList(StandSCallback<PicListBean> callback) {
        // The template type is always stickTemp, and the app type is the host app's name.
        mApi.getPicList("stickTemp", Sdk.getHostInfo().getAppName()).enqueue(callback);
    }

    public void getMusicList(StandSCallback<MusicListBean> callback) {
        mApi.getMusicList().enqueue(callback);
    }
}
