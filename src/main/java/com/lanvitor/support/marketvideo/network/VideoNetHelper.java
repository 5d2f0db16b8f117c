/*
 * Lazily builds one shared VideoNetHelper whose Retrofit VideoApi points at the host mapped to
 * "cannon". getVideoData forwards its three arguments to that API and enqueues the call
 * asynchronously with the given callback.
 */
package com.lanvitor.support.marketvideo.network;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;

public class VideoNetHelper {
    private static VideoNetHelper instance;
    private VideoApi mApi;

    public static VideoNetHelper getInstance() {
        if (instance == null) {
            synchronized (VideoNetHelper.class) {
                if (instance == null) {
                    instance = new VideoNetHelper();
                }
            }
        }
        return instance;
    }

    private VideoNetHelper() {
        // The host is read only once, here, so later changes to the host map do not reach the
        // cached instance.
        String host = SCConfig.with().getHostMap().get("cannon");
        mApi = FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(host).create(VideoApi.class);
    }

    public void getVideoData (String carId, String appType, String platform, StandSCallback<MarketVideoBean> callback) {
        mApi.getVideoData(carId, appType, platform).enqueue(callback);
    }
}
