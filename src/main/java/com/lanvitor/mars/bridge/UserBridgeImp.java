/*
 * Supplies the web-view "UserBridge" with a map of the current session user, the device id, the
 * app version and name, and the host map. Each time the callback runs, getUserBridgeMap builds a
 * new map from AppSession, so the page sees the session as it is at that moment.
 */
package com.lanvitor.mars.bridge;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.user.UserBridge;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import java.util.HashMap;
import java.util.Map;

public class UserBridgeImp implements UserBridge {
    private static final String USER_TOKEN = "userToken";
    private static final String USER_USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String USER_PHONE = "userPhone";
    private static final String USER_TAG = "userTag";
    private static final String NICK_NAME = "nickName";
    private static final String MARKET_ID = "marketId";
    private static final String USER_STOREID = "storeId";
    private static final String USER_IID = "iid";
    private static final String VERSION = "version";
    private static final String APP_NAME = "appName";
    private static final String HOST = "hostMap";

    @Override
    public Callback<Map<Object, Object>> bridgeCallback() {
        return new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                // The pre/suf instrumentation calls bracket the work, so the result is set between
                // them.
                NBSRunnableInstrumentation.preRunMethod(this);
                // The map is rebuilt on every call instead of cached, so a re-login shows up on
                // the next request.
                tower.setResult(getUserBridgeMap());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
    }

    @Override
    public String nameOfBridge() {
        return "UserBridge";
    }

    /**
     * Reads the user once from AppSession, and the device id and app name directly from it.
     */
    private Map<String, Object> getUserBridgeMap() {
        UserDAO user = AppSession.getInstance().getUser();

        Map<String, Object> map = new HashMap<>();
        map.put(USER_TOKEN, user.getToken());
        map.put(USER_USER_ID, user.getUserId());
        map.put(USER_NAME, user.getUserName());
        map.put(USER_PHONE, user.getPhone());
        // userTag holds the device id, not a user field.
        map.put(USER_TAG, AppSession.getInstance().getDeviceId());
        // nickName has the same value as userName.
        map.put(NICK_NAME, user.getUserName());
        map.put(MARKET_ID, user.getMarketId());
        // storeId is filled from the user's shop code.
        map.put(USER_STOREID,user.getShopCode());
        map.put(USER_IID,user.getIid());

        // The version comes from the host app's info and the host map from SCConfig, so these
        // entries do not depend on the user.
        map.put(VERSION, Sdk.getHostInfo().getVersionName());
        map.put(APP_NAME, AppSession.getInstance().getAppName());
        map.put(HOST,SCConfig.with().getHostMap());
        return map;
    }
}
