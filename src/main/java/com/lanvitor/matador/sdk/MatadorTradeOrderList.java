/*
 * Opens the buyer or seller order list of the trade H5 app, passing the tab and an optional status
 * filter as query parameters.
 */
package com.lanvitor.matador.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class MatadorTradeOrderList {
    private Context context;

    public MatadorTradeOrderList(Context context) {
        this.context = context;
    }

    public void orderList(String purType, String tab, String status) {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        orderList(purType, tab, status, config.token(), config.theme(), config.buryPlatform(), config.channel());
    }

    public void orderList(String purType, String tab, String status, String token, String theme, String buryPlatform, String channel) {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        MatadorTradeOpener opener = new MatadorTradeOpener(this.context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("theme", theme);
        params.put("buryPlatform", buryPlatform);
        params.put("channel", channel);
        params.put("tab", tab);
        // Status is left out when it is null or empty, so both give the same URL. Tab is always
        // sent, so a null tab appears as "null".
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        boolean translucentStatusAndTitle = true;
        // "0" opens the buyer list and "1" the seller list. Any other purType opens nothing, and a
        // null purType throws NullPointerException.
        if (purType.equals("0")) {
            opener.openH5(config.host(), "/orderList", params, translucentStatusAndTitle);
        } else if (purType.equals("1")) {
            opener.openH5(config.host(), "/sellerOrderList", params, translucentStatusAndTitle);
        }
    }
}
