/*
 * Opens the account pages of the trade H5 app. Every method reads the shared
 * MatadorTradeSdk.matadorSdkConfig, so MatadorTradeSdk.config must run first or these throw
 * NullPointerException. The no-argument methods differ only in route path and title flag, and all
 * of them lead into the six-argument openAccount, which packs the credentials into query
 * parameters for MatadorTradeOpener. clearAccountInfo opens no page: it sends a delete of the
 * "openAccountInfo" key to the "su_storage" route.
 */
package com.lanvitor.matador.sdk;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

class MatadorTradeAccount {
    private Context context;

    public MatadorTradeAccount(Context context) {
        this.context = context;
    }

    public void openAccount() {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        // openAccount and queryAccount pass the same path and flag, so they open the same page.
        openAccount("/wangshangAccount", config.token(), config.theme(), config.buryPlatform(), config.channel(), true);
    }

    public void editAccount() {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        openAccount("/editWangshangAccount", config.token(), config.theme(), config.buryPlatform(), config.channel(), false);
    }

    public void queryAccount() {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        openAccount("/wangshangAccount", config.token(), config.theme(), config.buryPlatform(), config.channel(), true);
    }

    /**
     * The host still comes from the shared config, even when the caller passes its own token and
     * tracking values.
     */
    public void openAccount(String path, String token, String theme, String buryPlatform, String channel, boolean translucentStatusAndTitle) {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        MatadorTradeOpener opener = new MatadorTradeOpener(this.context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("theme", theme);
        params.put("buryPlatform", buryPlatform);
        params.put("channel", channel);
        opener.openH5(config.host(), path, params, translucentStatusAndTitle);
    }

    public void clearAccountInfo() {
        IntellijCall.create("su_storage", "delete")
                .put("key", "openAccountInfo")
                .call(this.context);
    }

    public void activateAccount() {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        openAccount("/activateBankCardForCompany", config.token(), config.theme(), config.buryPlatform(), config.channel(), true);
    }
}
