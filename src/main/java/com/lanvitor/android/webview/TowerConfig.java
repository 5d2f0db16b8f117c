/*
 * Holds container-wide settings and callbacks that TowerFragment reads through getters. getDefault
 * lazily creates the shared instance, or returns whatever was assigned to the public
 * defaultInstance field. notifyNetwork only logs the network item as JSON.
 */
package com.lanvitor.android.webview;

import android.os.Bundle;

import com.lanvitor.android.webview.bean.ResultWebNetworkItem;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.util.List;
import java.util.Map;

/**
 * Settings of the Tower container; {@link #defaultInstance} is used by every TowerFragment
 * that is given none.
 */
public class TowerConfig {

    /**
     * Public and mutable; assigning it changes what getDefault returns.
     */
    public static TowerConfig defaultInstance;

    private String userAgent;
    private LazyCookieCallback cookieCallback;
    private LazyTriggerCallback triggerCallback;
    private LazyTokenCallback tokenCallback;
    private boolean enableLocalBundle;
    private boolean needAlwaysShowMore;
    private boolean needAlwaysShowClose;
    /**
     * Icon resource ids; 0 unless set.
     */
    private int moreIcon;
    private int refreshIcon;

    public static TowerConfig getDefault() {
        if (defaultInstance == null) {
            // Created on first use with every field at its Java default: null callbacks, false
            // flags and 0 icons.
            defaultInstance = new TowerConfig();
        }
        return defaultInstance;
    }

    /** Cookies set for the pages whose host is one of the white-listed hosts or lies under one. */
    public interface LazyCookieCallback {
        /**
         * Hosts matched against the page's host, as the host itself or a parent domain.
         */
        List<String> getHostWhiteList();

        Map<String, String> getCookies();
    }

    /** Gets the data a page handed back (TriggleWebVCCallbackBridge) when its screen closes. */
    public interface LazyTriggerCallback {
        void onCallback(Bundle extras, String resultJson);
    }

    /** The user token answered to UserBridge. */
    public interface LazyTokenCallback {
        String getUserToken();
    }

    public String getUserAgent() {
        return userAgent;
    }

    public LazyCookieCallback getCookieCallback() {
        return cookieCallback;
    }

    public LazyTriggerCallback getTriggerCallback() {
        return triggerCallback;
    }

    public LazyTokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public boolean isEnableLocalBundle() {
        return enableLocalBundle;
    }

    public boolean isNeedAlwaysShowMore() {
        return needAlwaysShowMore;
    }

    public boolean isNeedAlwaysShowClose() {
        return needAlwaysShowClose;
    }

    public int getMoreIcon() {
        return moreIcon;
    }

    public int getRefreshIcon() {
        return refreshIcon;
    }

    public void notifyNetwork(ResultWebNetworkItem item) {
        // Serialises the item with the shared Gson and writes it to the debug log; nothing else is
        // done with it.
        InternalUtil.d("WebNetworkNotify: " + InternalUtil.getGson().toJson(item));
    }
}
