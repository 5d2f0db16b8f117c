/*
 * Loads the tenant's invoice channels once, when the object is constructed, and answers which
 * invoice services are available from that stored list. The constructor sends the request
 * asynchronously, stores the result (or an empty list on failure), then runs the caller's callback
 * with null. The three query methods only scan the stored list and make no further calls. Tax info
 * statuses on "o" entries decide the in-store answers, while any "x" entry on its own marks the
 * mall service as enabled.
 */
package com.lanvitor.mars.invoice.record;

import androidx.core.util.Consumer;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.mars.api.DanubeMammonApi;
import com.lanvitor.mars.invoice.record.pojo.ChannelsXincheTenantResp;
import com.lanvitor.mars.invoice.record.pojo.ListXincheTenantResp;
import com.lanvitor.mars.invoice.record.pojo.TenantStatusEnum;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class IsInvoiceServiceEnable {

    /**
     * Null until the request answers; after that it holds the response list, or an empty list on
     * failure.
     */
    private List<ChannelsXincheTenantResp> channelsXincheTenantRespList;

    private Consumer<Void> callback;

    public IsInvoiceServiceEnable(Consumer<Void> callback){
        this.callback = callback;

        // The API client is built against the host configured under the danubeMammon key.
        DanubeMammonApi danubeMammonApi =
                FCNetwork.getFCRetrofitClientImp()
                        .getFCRetrofitClient(
                                SCConfig.with().getHostMap().get("danubeMammon"),
                                RxJavaCallAdapterFactory.create())
                        .create(DanubeMammonApi.class);

        // On failure an empty list is stored, so no channel counts as enabled, and the callback
        // runs as well. Query methods below read the stored list, so call them only from the
        // callback or later.
        danubeMammonApi.channels_xincheTenant().enqueue(new StandSCallback<List<ChannelsXincheTenantResp>>() {
            @Override
            protected void onSuccess(List<ChannelsXincheTenantResp> channelsXincheTenantResps) {
                channelsXincheTenantRespList = channelsXincheTenantResps;

                IsInvoiceServiceEnable.this.callback.accept(null);
            }

            @Override
            protected void onFailed(ResponseError e) {
                channelsXincheTenantRespList = new ArrayList<>();

                IsInvoiceServiceEnable.this.callback.accept(null);
            }
        });
    }

    /**
     * Scans every "o" entry and all of its tax info without stopping early; one ACTIVATED record
     * anywhere is enough. Example: tax info statuses [EXPIRED, ACTIVATED] give true.
     */
    public boolean isShopInvoiceServiceEnable(){
        boolean shopInvoiceServiceEnable = false;

        for(ChannelsXincheTenantResp channelsXincheTenantResp : channelsXincheTenantRespList){
            if(channelsXincheTenantResp.getChannel().equals("o")){ // o表示店内开票

                for(ListXincheTenantResp listXincheTenantResp : channelsXincheTenantResp.getTaxInfo()){
                    if(listXincheTenantResp.getStatus() == TenantStatusEnum.ACTIVATED.status){ // 已激活的状态
                        shopInvoiceServiceEnable = true;
                    }
                }
            }
        }

        return shopInvoiceServiceEnable;
    }

    /**
     * True if any "o" tax info is WAIT_REGISTER, WAIT_CONFIRM or EXPIRED. This can be true
     * together with isShopInvoiceServiceEnable when the records differ, for example [ACTIVATED,
     * EXPIRED].
     */
    public boolean isShopInvoiceServicePrepare(){
        boolean shopInvoiceServicePrepare = false;

        for(ChannelsXincheTenantResp channelsXincheTenantResp : channelsXincheTenantRespList){
            if(channelsXincheTenantResp.getChannel().equals("o")){ // o表示店内开票
                for(ListXincheTenantResp listXincheTenantResp : channelsXincheTenantResp.getTaxInfo()){
                    if(
                            listXincheTenantResp.getStatus() == TenantStatusEnum.WAIT_REGISTER.status
                            ||
                            listXincheTenantResp.getStatus() == TenantStatusEnum.WAIT_CONFIRM.status // 继续签约的状态
                            ||
                            listXincheTenantResp.getStatus() == TenantStatusEnum.EXPIRED.status //重新签约的状态
                    ){
                        shopInvoiceServicePrepare = true;
                    }
                }
            }
        }

        return shopInvoiceServicePrepare;
    }



    /**
     * Only the channel code is checked, not any tax info status, so an "x" entry with no activated
     * record still counts; an empty list gives false.
     */
    public boolean isMallInvoiceServiceEnable(){
        boolean mallInvoiceServiceEnable = false;

        for(ChannelsXincheTenantResp channelsXincheTenantResp : channelsXincheTenantRespList){
            if(channelsXincheTenantResp.getChannel().equals("x")){ // x表示超市开票
                mallInvoiceServiceEnable = true;
            }
        }

        return mallInvoiceServiceEnable;
    }
}
