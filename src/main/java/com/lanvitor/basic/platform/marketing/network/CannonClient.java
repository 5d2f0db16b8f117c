/*
 * Provides static wrappers for three calls to the "cannon" host. Each wrapper creates the shared
 * API proxy on first use and enqueues the request. It then forwards the parsed body to
 * DataCallback.onSuccess, or a fixed message with the error to onFailure.
 */
package com.lanvitor.basic.platform.marketing.network;

import com.lanvitor.basic.platform.marketing.bean.CopyWritingData;
import com.lanvitor.basic.platform.marketing.bean.SpecialCarData;
import com.lanvitor.basic.platform.marketing.network.api.CannonAPI;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;

public class CannonClient {

    /**
     * Null until the first createClient call. It then stays for the life of the process, so the
     * host is read only once.
     */
    private static CannonAPI mCannonApi;

    /**
     * Every public method calls this before touching mCannonApi, because the field starts out
     * null.
     */
    private static void createClient(){
        if (mCannonApi == null) {
            mCannonApi = RetrofitFactory.getCannonInstance().create(CannonAPI.class);
        }
    }

    /**
     * Passes the four strings unchanged as the request arguments.
     */
    public static void getCopyWritingList(String carIds, String carId, String carType, String appType, final DataCallback<CopyWritingData> callback){
        createClient();
        mCannonApi.getCopyWritingList(carIds, carId, carType, appType).enqueue(new StandSCallback<CopyWritingData>() {
            @Override
            protected void onSuccess(CopyWritingData s) {
                callback.onSuccess(s);
            }

            @Override
            protected void onFailed(ResponseError e) {
                // The message is the same for every failure. The ResponseError carries the
                // details.
                callback.onFailure("请求失败", e);
            }
        });
    }

    /**
     * Calls the thematicShare endpoint with the car ids and template id.
     */
    public static void geSpecialCarCopyWritingList(String carIds, String templateId, String appType, final DataCallback<SpecialCarData> callback){
        createClient();
        mCannonApi.thematicShare(carIds, templateId, appType).enqueue(new StandSCallback<SpecialCarData>() {
            @Override
            protected void onSuccess(SpecialCarData s) {
                callback.onSuccess(s);
            }

            @Override
            protected void onFailed(ResponseError e) {
                callback.onFailure("请求失败", e);
            }
        });
    }

    /**
     * 保存编辑后的文案
     */
    public static void saveCustomizeContent(String carId, String appType, String content, final DataCallback<String> callback){
        // The edited content is sent as the request's content argument, and the server's string
        // reply goes to onSuccess.
        createClient();
        mCannonApi.saveCustomizeContent(carId, appType, content).enqueue(new StandSCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            protected void onFailed(ResponseError e) {
                callback.onFailure("请求失败", e);
            }
        });
    }
}
