/*
 * Gives each server a key in SCConfig's host map and asks FCNetwork for a Retrofit built on that
 * base URL.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcnetwork.FCNetwork;

import retrofit2.Retrofit;

/**
 * The base library's servers, by their key in SCConfig's host map, each reached through FCNetwork.
 */
public class RetrofitFactory {

    public static Retrofit getInstance() {
        return client("fengche");
    }

    public static Retrofit getErpInstance() {
        return client("erp");
    }

    public static Retrofit getDanubePlugInWebInstance() {
        return client("danube-plugin-web");
    }

    private static Retrofit client(String hostKey) {
        // The host map is looked up on every call; a key it lacks passes null to
        // getFCRetrofitClient.
        return FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(SCConfig.with().getHostMap().get(hostKey));
    }
}
