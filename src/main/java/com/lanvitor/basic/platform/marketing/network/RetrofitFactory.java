/*
 * Returns a Retrofit client for one of three named hosts read from SCConfig's host map. Each
 * client class calls this once and caches the API proxy it creates from the result.
 */
package com.lanvitor.basic.platform.marketing.network;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcnetwork.FCNetwork;

import retrofit2.Retrofit;

public class RetrofitFactory {


    public static Retrofit getCannonInstance(){
        // The "cannon" entry is passed as read; no fallback is used when it is missing.
        String cannonServerHost = SCConfig.with().getHostMap().get("cannon");
        return FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(cannonServerHost);
    }


    public static Retrofit getDaVinCiInstance() {
        // The "da-vinci" entry is passed as read, with no fallback.
        String daVinCiServerHost = SCConfig.with().getHostMap().get("da-vinci");
        return FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(daVinCiServerHost);
    }

    public static Retrofit getKuaiInstance() {
        String kuaiCiServerHost = SCConfig.with().getHostMap().get("huaguo");
        // Only this host falls back to a fixed address when the "huaguo" key is absent.
        if (kuaiCiServerHost == null) {
            kuaiCiServerHost =  "http://api-host.example";
        }
        return FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(kuaiCiServerHost);
    }
}
