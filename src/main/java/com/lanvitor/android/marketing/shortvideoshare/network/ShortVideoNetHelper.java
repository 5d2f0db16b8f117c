/*
 * Process-wide access point for ShortVideoNetApi: one lazily built instance binds the Retrofit
 * interface to the "cannon" host from the SDK config. Each public method then enqueues one call
 * and hands the parsed response to the caller's StandSCallback. No result is cached or kept here.
 */
package com.lanvitor.android.marketing.shortvideoshare.network;

import com.lanvitor.android.marketing.shortvideoshare.bean.CarTempInfo;
import com.lanvitor.android.marketing.shortvideoshare.bean.MusicListBean;
import com.lanvitor.android.marketing.shortvideoshare.bean.TemplateListBean;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;

public class ShortVideoNetHelper {
    private final ShortVideoNetApi mApi;
    private static ShortVideoNetHelper mInstance;

    /**
     * The null check is repeated inside the class lock so that two threads racing on first use
     * still build only one helper.
     */
    public static ShortVideoNetHelper getInstance(){
        if (mInstance == null) {
            synchronized (ShortVideoNetHelper.class) {
                if (mInstance == null) {
                    mInstance = new ShortVideoNetHelper();
                }
            }

        }
        return mInstance;
    }

    private ShortVideoNetHelper(){
        // The host comes from the "cannon" entry of the configured host map, so that map must be
        // filled before the first getInstance call.
        String host = SCConfig.with().getHostMap().get("cannon");
        mApi = MarketingFCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(host).create(ShortVideoNetApi.class);
    }

    public void getMusicList(StandSCallback<MusicListBean> call){
        mApi.getMusicList().enqueue(call);
    }

    /**
     * The call is asynchronous; carId is sent unchanged as the carIds query value and platform as
     * appType.
     */
    public void getCarTempInfo(String carId, int templateId, String platform, StandSCallback<CarTempInfo> call){
        mApi.getCarTempInfo(carId, templateId,platform).enqueue(call);
    }

    public void getPicList(StandSCallback<TemplateListBean> callback) {
        // The app name of the host app is sent as appType, so the picture list depends on which
        // app embeds this module.
        String sourceApp = Sdk.getHostInfo().getAppName();
        mApi.getPicList("allTypesTemp",sourceApp).enqueue(callback);
    }
}
