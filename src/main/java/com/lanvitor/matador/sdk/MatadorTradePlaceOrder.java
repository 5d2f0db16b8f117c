/*
 * Opens the order-confirmation page of the trade H5 app for one car, choosing the route by car
 * type first and order type second.
 */
package com.lanvitor.matador.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

class MatadorTradePlaceOrder {
    private Context context;

    public MatadorTradePlaceOrder(Context context) {
        this.context = context;
    }

    public void placeOrder(String orderType, String carType, String carId) {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        placeOrder(orderType, carType, carId, config.token(), config.theme(), config.buryPlatform(), config.channel());
    }

    public void placeOrder(String orderType, String carType, String carId, String token, String theme, String buryPlatform, String channel) {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        MatadorTradeOpener opener = new MatadorTradeOpener(this.context);
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", orderType);
        params.put("carType", carType);
        params.put("carId", carId);
        params.put("token", token);
        params.put("theme", theme);
        params.put("buryPlatform", buryPlatform);
        params.put("channel", channel);
        boolean translucentStatusAndTitle = true;
        // carType "0" always opens /checkOrder, whatever orderType is. Otherwise orderType "0"
        // opens the buyer page, "1" opens the seller page, and any other value opens nothing; for
        // example, carType "1" with orderType "1" gives /checkSellerOrder. A null carType throws
        // NullPointerException, and so does a null orderType when carType is not "0".
        if (carType.equals("0")) {
            opener.openH5(config.host(), "/checkOrder", params, translucentStatusAndTitle);
        } else {
          if (orderType.equals("0")) {
                opener.openH5(config.host(), "/checkBuyerOrder", params, translucentStatusAndTitle);
            } else if (orderType.equals("1")) {
                opener.openH5(config.host(), "/checkSellerOrder", params, translucentStatusAndTitle);
            }
        }
    }
}
