package com.velvimex.webview;

import com.lanvitor.android.sdk.config.SCConfig;

/**
 * Where the CYP trade pages are: the pages of bundle h5_lanvitor_24330, online under the H5Page
 * host; routes ("/auctionIndex", "/carSource?...") follow the base url.
 */
public class GetH5InfoUtlis {
    private static final String MODULE = "h5_lanvitor_24330";

    public static String getBaseUrl() {
        return SCConfig.with().getHostMap().get("H5Page") + "/projects/Mars_WEB/" + MODULE + "/#";
    }

    /** True: pages load online, not from the local bundle (setting H5Setting is not "offline"). */
    public static boolean onLine() {
        return !"offline".equals(SCConfig.with().getHostMap().get("H5Setting"));
    }
}
