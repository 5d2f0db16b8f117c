/*
 * Holds one lazily created API proxy for the "da-vinci" host. Its single call enqueues a status
 * request and forwards the parsed bean or the error to the DataCallback.
 */
package com.lanvitor.basic.platform.marketing.network;

import com.lanvitor.basic.platform.marketing.network.api.DaVinCiAPI;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;

public class DaVinCiClient {

    private static DaVinCiAPI daVinCiAPI;

    /**
     * Builds the proxy on first use only; later calls reuse it.
     */
    private static void createClient(){
        if(daVinCiAPI == null){
            daVinCiAPI =  RetrofitFactory.getDaVinCiInstance().create(DaVinCiAPI.class);
        }
    }

    /**
     * The callback is used without a null check, unlike in KuaiClient.
     */
    public static void dyStatus(final DataCallback<DouYinStatusBean> callback){
        createClient();
        daVinCiAPI.dyStatus().enqueue(new StandSCallback<DouYinStatusBean>() {
            @Override
            protected void onSuccess(DouYinStatusBean s) {
                callback.onSuccess(s);
            }

            @Override
            protected void onFailed(ResponseError e) {
                callback.onFailure("请求失败", e);
            }
        });
    }

}
