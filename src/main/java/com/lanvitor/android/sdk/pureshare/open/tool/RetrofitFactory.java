/*
 * Chooses the cannon API host and the front-end page host by the host app's build type, and builds
 * a Retrofit client for the cannon host. Both static getters go through the HostProvider that
 * ShareSocial returns, so the hosts come from whichever provider it supplies. The HostProvider
 * defined here maps PRE and DEV to their own servers and every other build type to production.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcnetwork.FCNetwork;

import retrofit2.Retrofit;

public class RetrofitFactory {

    // cannon 环境 ---------------------------------------------------------------
    private static final String CANNON_SERVER_DEV = "http://cannon.stable.api.example";
    private static final String CANNON_SERVER_PRE = "http://cannon.prepub.api.example";
    private static final String CANNON_SERVER_PROD = "https://cannon.api.example";



    // 前端资源环境  ---------------------------------------------------------------
    private static final String H5_PAGE_SERVER_DEV = "http://f2e.assets.example";
    private static final String H5_PAGE_SERVER_PRE = "http://f2e.prepub.assets.example";
    private static final String H5_PAGE_SERVER_PROD = "https://f2e-assets.assets.example";


    /**
     * A Retrofit client is requested from FCNetwork on each call, using the cannon host current at
     * that moment.
     */
    public static Retrofit getCannonInstance() {
        return FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(ShareSocial.getHostProvider().getCannonHost());
    }

    /**
     * 获取前端页面相关的
     */
    public static String getH5PageHost() {
        return ShareSocial.getHostProvider().getH5PageHost();
    }


    public static class HostProvider {
        public String getCannonHost() {
            HostInfo hostInfo = Sdk.getHostInfo();

            // The build type comes from Sdk.getHostInfo; any value other than PRE or DEV falls
            // through to the production host.
            switch (hostInfo.getBuildType()) {
                case PRE:
                    return CANNON_SERVER_PRE;

                case DEV:
                    return CANNON_SERVER_DEV;

                default:
                    return CANNON_SERVER_PROD;
            }
        }

        public String getH5PageHost() {
            HostInfo hostInfo = Sdk.getHostInfo();

            switch (hostInfo.getBuildType()) {
                case PRE:
                    return H5_PAGE_SERVER_PRE;
                case DEV:
                    return H5_PAGE_SERVER_DEV;
                default:
                    return H5_PAGE_SERVER_PROD;
            }
        }

    }
}
