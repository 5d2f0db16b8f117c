/*
 * Static entry points that answer a caller identified by an int callbackId. Each one reads the
 * shared configuration from MatadorTradeSdk.matadorSdkConfig when it is called. The data methods
 * wrap their answer in a one-entry map and hand it to Router.invokeCallback. get and
 * getAccountInfo build the same token, theme, buryPlatform and channel snapshot and differ only in
 * the map key. logoutAccount passes the context to config.tokenOverdue.
 */
package com.lanvitor.matador.sdk.protocol;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.matador.sdk.MatadorTradeConfig;
import com.lanvitor.matador.sdk.MatadorTradeSdk;

import java.util.HashMap;

public class MatadorUserInfoRouter {

    /**
     * 获取用户信息
     * {
     * token: string token,
     * theme: 主题
     * buryPlatform: 埋点平台
     * channel: 渠道
     * }
     */
    public static void get(Context context, int callbackId) {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        // Built fresh on each call, so a change to the config shows in the next request and not in
        // objects already handed out.
        final MatadorUserInfo userInfo = new MatadorUserInfo(config.token(), config.theme(), config.buryPlatform(), config.channel());

        // The double-brace form creates an anonymous HashMap subclass. Its one entry is filed
        // under the key "userInfo".
        Router.invokeCallback(callbackId, new HashMap<String, Object>() {{
            put("userInfo", userInfo);
        }});
    }

    /**
     * 客户端退出登录
     */
    public static void logoutAccount(Context context, int callbackId, Boolean force) {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        config.tokenOverdue(context);
    }


    public static void getToken(Context context, int callbackId) {
        final MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        Router.invokeCallback(callbackId, new HashMap<String, Object>() {{
            // Returns only the raw token under "token", read at the moment the map is built.
            put("token", config.token());
        }});
    }

    public static void getAccountInfo(Context context, int callbackId) {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        final MatadorUserInfo userInfo = new MatadorUserInfo(config.token(), config.theme(), config.buryPlatform(), config.channel());
        // Same object as get builds, filed under "accountInfo" instead of "userInfo".
        Router.invokeCallback(callbackId, new HashMap<String, Object>() {{
            put("accountInfo", userInfo);
        }});
    }
}
