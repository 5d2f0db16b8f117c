/*
 * Provides the web view bridge named "UserBridge". When its callback runs, it builds a map holding
 * the current user's token, id, name and phone from the SDK singleton's interface, plus the host
 * app's version name and app name. It then sets that map as the tower's result. The map is rebuilt
 * on each call, so it reflects the SDK state at the moment the bridge is invoked.
 */
package com.lanvitor.android.sdk.cn268v.bridge;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.cn268v.Matador268VSdk;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.user.UserBridge;

import java.util.HashMap;
import java.util.Map;

public class UserBridgeImp implements UserBridge {

    private static final String USER_TOKEN = "userToken";
    private static final String USER_USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String USER_PHONE = "userPhone";
    private static final String MARKET_ID = "marketId";
    private static final String USER_TAG = "userTag";
    private static final String USER_IID = "iid";
    private static final String USER_STOREID = "storeId";


    @Override
    public Callback<Map<Object, Object>> bridgeCallback() {
        return new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The map is built and set between the pre and post instrumentation hooks, so any
                // further work on the result belongs between those two calls.
                tower.setResult(getUserBridgeMap());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
    }


    private static final String NICK_NAME = "nickName";
    private static final String VERSION = "version";
    private static  final String APP_NAME = "appName";


    /**
     * Each getter is read fresh from the SDK singleton, and nickName is filled from the same
     * getUserName call as userName. Values are stored exactly as returned, and a HashMap accepts
     * nulls, so a null field reaches the tower result as null.
     */
    private Map<String, Object> getUserBridgeMap() {

        Map<String, Object> map = new HashMap<>();
        map.put(USER_TOKEN, Matador268VSdk.getInstance().getInterface().getUserToken());
        map.put(USER_USER_ID, Matador268VSdk.getInstance().getInterface().getUserId());
        map.put(USER_NAME, Matador268VSdk.getInstance().getInterface().getUserName());
        map.put(USER_PHONE, Matador268VSdk.getInstance().getInterface().getUserPhone());
        map.put(NICK_NAME, Matador268VSdk.getInstance().getInterface().getUserName());
        map.put(VERSION, Sdk.getHostInfo().getVersionName());
        map.put(APP_NAME, Sdk.getHostInfo().getAppName());

        return map;
    }

    @Override
    public String nameOfBridge() {
        return "UserBridge";
    }
}
