/*
 * Retrofit interface for invoice signing: two GET calls list the visible channels and the signed
 * tenants, each as a typed list in StandRespS, and a third GET performs the signing. Because
 * sign_xinche takes a QueryMap, every map entry becomes a name=value query pair, so the caller
 * chooses the parameter names. Retrofit rejects a map that has a null key or value when the call
 * is built.
 */
package com.lanvitor.mars.api;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.mars.invoice.record.pojo.ChannelsXincheTenantResp;
import com.lanvitor.mars.invoice.record.pojo.ListXincheTenantResp;
import com.lanvitor.mars.invoice.record.pojo.SignXincheResp;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface DanubeMammonApi {


    //B端/danube/mammon/web/xincheInvoiceController/xincheTenant/channels.json
    //invoice_签约、可见新车credit列表
    @GET("/danube/mammon/web/xincheInvoiceController/xincheTenant/channels.json")
    Call<StandRespS<List<ChannelsXincheTenantResp>>> channels_xincheTenant();


    //B端/danube/mammon/web/xincheInvoiceController/xincheTenant/list.json
    //invoice_签约列表信息
    @GET("/danube/mammon/web/xincheInvoiceController/xincheTenant/list.json")
    Call<StandRespS<List<ListXincheTenantResp>>> list_xincheTenant();


    //B端/danube/mammon/web/xincheInvoiceController/xinche/sign.json
    //invoice_新车 签约接口
    @GET("/danube/mammon/web/xincheInvoiceController/xinche/sign.json")
    Call<StandRespS<SignXincheResp>> sign_xinche(@QueryMap Map<String,Object> params);

}
