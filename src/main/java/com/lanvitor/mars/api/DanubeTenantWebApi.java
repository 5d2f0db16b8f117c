/*
 * Single parameterless Retrofit GET that returns account information and permissions as a
 * DanubeTenantWebAccountInfoDAO inside StandRespS.
 */
package com.lanvitor.mars.api;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.mars.appsession.dao.DanubeTenantWebAccountInfoDAO;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DanubeTenantWebApi {

    /**
     * 通过token获取用户信息及各项权限OMT
     */
    @GET("/account/info.json")
    Call<StandRespS<DanubeTenantWebAccountInfoDAO>> getAccountInfo();
}
