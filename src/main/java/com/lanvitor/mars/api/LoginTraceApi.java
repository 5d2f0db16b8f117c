/*
 * Declares two device-report POST calls whose Map bodies go through the configured converter, plus
 * a nested Impl that builds a client for them. Impl.create reads the host stored under the key
 * "border" in SCConfig's host map and adds a trailing slash, which Retrofit expects at the end of
 * a base URL. Because the endpoint paths begin with '/', they resolve from that host's root. Every
 * call to create builds a new Retrofit instance.
 */
package com.lanvitor.mars.api;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginTraceApi {
    /**
     * 客户端启动上报，默认都上报
     */
    @POST("/loginTrace/deviceReport.json")
    Call<StandRespS<Object>> deviceReport(@Body Map<String, Object> params);

    /**
     * 用户登陆或者自动登陆之后上报
     */
    @POST("/loginTrace/loginDeviceReport.json")
    Call<StandRespS<Object>> loginDeviceReport(@Body Map<String, Object> params);


    abstract class Impl implements LoginTraceApi {
        /**
         * Static flag shared across the whole process; it starts false, and create() does not
         * touch it.
         */
        public static boolean isLogin = false;

        public static LoginTraceApi create() {
            SCConfig sdkConfig = SCConfig.with();
            Retrofit retrofit = NetworkSdk.newRetrofit(new BaseUrlSelector.Builder()
                    .setCustomUrl(sdkConfig.getHostMap().get("border") + "/")
                    .build());
            return retrofit.create(LoginTraceApi.class);
        }
    }
}
