/*
 * Opens the car-source detail page of the trade H5 app for one car. The route is chosen from
 * carType, and the credentials come from the shared config unless they are passed in.
 */
package com.lanvitor.matador.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

class MatadorTradeCarDetail {
    private Context context;

    public MatadorTradeCarDetail(Context context) {
        this.context = context;
    }

    public void carSourceDetail(String carId, String carType) {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        carSourceDetail(carId, carType, config.token(), config.theme(), config.buryPlatform(), config.channel());
    }

    public void carSourceDetail(String carId, String carType, String token, String theme, String buryPlatform, String channel) {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        MatadorTradeOpener opener = new MatadorTradeOpener(this.context);
        Map<String, Object> params = new HashMap<>();
        params.put("carId", carId);
        params.put("token", token);
        params.put("theme", theme);
        params.put("buryPlatform", buryPlatform);
        params.put("channel", channel);
        // False makes the default nav in MatadorTradeOpener set enable to false and
        // translucentStatusAndTitle to true.
        boolean translucentStatusAndTitle = false;
        // "0" opens the self-run page and "1" the consignment page. Any other value opens nothing,
        // and a null carType throws NullPointerException.
        if (carType.equals("0")) {
            opener.openH5(config.host(), "/selfRunCarDetail", params, translucentStatusAndTitle);
        } else if (carType.equals("1")) {
            opener.openH5(config.host(), "/consignmentCarDetail", params, translucentStatusAndTitle);
        }
    }
}
