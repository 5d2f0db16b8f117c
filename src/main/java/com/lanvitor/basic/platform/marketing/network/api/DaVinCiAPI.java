package com.lanvitor.basic.platform.marketing.network.api;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * @describe: 达芬奇service
 */
public interface DaVinCiAPI {

    /**
     * 获取抖音开关状态
     *
     * @return
     */
    @GET("/api/auth/share/dyShareIconStatus.json")
    Call<StandRespS<DouYinStatusBean>> dyStatus();
}
