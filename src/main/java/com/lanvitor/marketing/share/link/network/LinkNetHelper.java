/*
 * Lazily builds one shared LinkNetApi bound to the host configured under the "cannon" key. Each
 * method forwards its arguments to that API and passes the caller's callback to enqueue, so
 * results arrive asynchronously. getCarShareInfo chooses the endpoint by list size: one id goes to
 * the single-car call, anything else goes to the multi-car call with the ids as a JSON array.
 */
package com.lanvitor.marketing.share.link.network;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.marketing.share.link.bean.ContentChangeBean;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;

import java.util.List;

public class LinkNetHelper {

    LinkNetApi mApi;

    private static LinkNetHelper mInstance;

    /**
     * The inner null check stops a thread that waited on the class lock from building a second
     * instance after another thread has already created one.
     */
    public static LinkNetHelper getInstance(){
        if(mInstance == null){
            synchronized (LinkNetHelper.class){
                if(mInstance == null){
                    mInstance = new LinkNetHelper();
                }
            }
        }
        return mInstance;
    }

    private LinkNetHelper(){
        // The host is read once here, so the singleton keeps the host that was configured when it
        // was first created.
        String host = SCConfig.with().getHostMap().get("cannon");
        mApi = FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(host).create(LinkNetApi.class);
    }

    public void getCarShareInfo(List<String> carIds , String appType, String platform , StandSCallback<SingleCarShareBean> callback){
        // A null list throws here. An empty list takes the multi-car branch and sends "[]".
        if(carIds.size() == 1){
            mApi.getSingleCarShareInfo(carIds.get(0) , appType , platform).enqueue(callback);
        }else{
            // For example, ids a and b become the string ["a","b"] in the carIds form field.
            String carIdStr = new Gson().toJson(carIds);
            mApi.getMultiCarShareInfo(carIdStr , appType).enqueue(callback);
        }
    }

    public void getShareChange(String scene,String carIds, String copyWritingType,String appName,StandSCallback<ContentChangeBean> callBack) {
            mApi.getShareChange(scene, carIds, copyWritingType,appName).enqueue(callBack);
    }

    public void getShareChange(String scene,String carIds, String copyWritingType,String appName,int carNum,StandSCallback<ContentChangeBean> callBack) {
            mApi.getShareChange(scene, carIds, copyWritingType,appName,carNum).enqueue(callBack);
    }

    public void updateShareData(String id , String appType , StandSCallback<String> callBack){
        mApi.updateShareData(id , appType).enqueue(callBack);
    }

}
