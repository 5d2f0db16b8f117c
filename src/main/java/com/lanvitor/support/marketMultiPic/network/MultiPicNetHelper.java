/*
 * Wraps the Retrofit interface for multi-picture sharing in a lazily created process-wide
 * instance. Each public method builds one call and starts it with enqueue, so it returns at once
 * and the result arrives later through the given callback. Callers must reach it through
 * getInstance, because the constructor is private.
 */
package com.lanvitor.support.marketMultiPic.network;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.support.marketMultiPic.bean.MultiCarsInfo;
import com.lanvitor.support.marketMultiPic.bean.OnlineTemplatePic;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.SingleCarInfo;

import java.util.HashMap;

/**
 * 网络请求的辅助类
 */
public class MultiPicNetHelper {

    private static MultiPicNetHelper mInstance;
    private MultiPicNetApi mApi;

    /**
     * Looks up the base host under the "cannon" key in the SDK host map and builds the Retrofit
     * proxy against it once, so every later request reuses this client.
     */
    private MultiPicNetHelper() {
        String host = SCConfig.with().getHostMap().get("cannon");
        mApi = FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(host).create(MultiPicNetApi.class);
    }

    /**
     * The null check runs once without the lock and again inside it, so threads that arrive after
     * creation skip locking and only one instance is ever built.
     */
    public static MultiPicNetHelper getInstance() {
        if (mInstance == null) {
            synchronized (MultiPicNetHelper.class) {
                if (mInstance == null) {
                    mInstance = new MultiPicNetHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Retrofit's enqueue runs the request off the caller's thread and reports success or failure
     * to the callback, so nothing is returned here.
     */
    public void getSingleCarInfo(String carId, String appType, String platform, StandSCallback<SingleCarInfo> callback) {
        mApi.getSingleCarShareContent(carId, appType, platform).enqueue(callback);
    }

    public void getMultiCarsInfo(String carIds, String appType, StandSCallback<MultiCarsInfo> callback) {
        mApi.getMultiCarsShareContent(carIds, appType).enqueue(callback);
    }

    /**
     * The map's entries become query parameters, so an empty map sends the request with no extra
     * parameters.
     */
    public void getTemplateList(HashMap<String, String> param, StandSCallback<PicTemplate> callback){
        mApi.getTemplateList(param).enqueue(callback);
    }

    public void getOnlineTemplatePics(HashMap<String, String> param, StandSCallback<OnlineTemplatePic> callback){
        mApi.getOnlineTemplatePics(param).enqueue(callback);
    }

}
