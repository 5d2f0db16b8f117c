package com.lanvitor.basic.platform.marketing.network.api;

import com.lanvitor.basic.platform.marketing.bean.OpeningDesc;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * @describe: 快瓷相关链接
 */
public interface KuaiCiAPI {

    /**
     * 获取C端开通须知
     * @return
     */
    @POST("/auth/getOpeningDesc.json")
    Call<StandRespS<OpeningDesc>> getOpeningDesc();
}
