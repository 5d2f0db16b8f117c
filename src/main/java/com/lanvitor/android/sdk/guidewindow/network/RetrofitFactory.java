/*
 * Builds the network client and the share page address for the cannon server, both from the host
 * given by the provider that GuideWindow holds, so replacing that provider changes both.
 * HostProvider picks one of three fixed server roots from the SDK host build type: PRE and PROD
 * map to their own roots, and any other type falls back to the dev root.
 */
package com.lanvitor.android.sdk.guidewindow.network;

import com.lanvitor.android.sdk.guidewindow.widget.GuideWindow;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcnetwork.FCNetwork;

import retrofit2.Retrofit;

/**
 * the factory for Retrofit
 */
public class RetrofitFactory {
    private static final String CANNON_SERVER_DEV = "http://cannon.stable.vendor-dev.example";
    private static final String CANNON_SERVER_PRE = "http://cannon.prepub.vendor.example";
    private static final String CANNON_SERVER_PROD = "https://cannon.vendor.example";

    public static Retrofit getCannonInstance() {
        // Each call asks FCNetwork for a client bound to the current host, but
        // ShareResultGuideOpenRouter builds its API from this only once and keeps it, so a later
        // host change does not reach that API.
        return FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(GuideWindow.getHostProvider().getCannonHost());
    }

    public static String getMyShareHomeUrl() {
        // The path starts with a slash, and none of the roots ends with one, so joining them gives
        // a single separator.
        return GuideWindow.getHostProvider().getCannonHost() + "/inApp/myshare.html";
    }

    public static class HostProvider {

        public HostProvider() {
        }

        public String getCannonHost() {
            HostInfo info = Sdk.getHostInfo();
            String server = CANNON_SERVER_DEV;
            switch (info.getBuildType()) {
                case PRE:
                    server = CANNON_SERVER_PRE;
                    break;
                case PROD:
                    server = CANNON_SERVER_PROD;
                    break;
                default:
                    break;
            }
            return server;
        }

    }
}
