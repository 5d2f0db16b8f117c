package com.lanvitor.matador.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MatadorTradeQualityService {
    private Context context;

    public MatadorTradeQualityService(Context context) {
        this.context = context;
    }

    public void qualityService() {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        MatadorTradeOpener opener = new MatadorTradeOpener(this.context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", config.token());
        params.put("theme", config.theme());
        params.put("buryPlatform", config.buryPlatform());
        params.put("channel", config.channel());

        List<Object> buttons = new ArrayList<>();
        Map<String, Object> button = new HashMap<>();
        button.put("text", "历史订单");
        button.put("icon", "");
        button.put("click", "mars://qualityHistoryList/matadorTrade");
        buttons.add(button);
        // Because nav is non-null here, the false flag is ignored and no default nav is built.
        // This map alone sets the bar: enable true, translucentStatusAndTitle false, and the tail
        // mode on with the button list.
        opener.openH5(config.host(), "/qualityService", params, false, new HashMap<String, Object>() {{
            put("translucentStatusAndTitle", false);
            put("enable", true);
            put("tailMode", new HashMap<String, Object>() {{
                put("enable", true);
                put("btn", buttons);
                put("size", "14");
                put("color", "#000000");
            }});
            put("bottomDividerMode", new HashMap<String, Object>() {{
                put("enable", false);
            }});
        }});
    }

    public void qualityHistoryList() {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        MatadorTradeOpener opener = new MatadorTradeOpener(this.context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", config.token());
        params.put("theme", config.theme());
        params.put("buryPlatform", config.buryPlatform());
        params.put("channel", config.channel());
        // True gives the default nav the same bar settings as the explicit map in qualityService,
        // but with the tail mode off.
        boolean translucentStatusAndTitle = true;
        opener.openH5(config.host(), "/qualityHistoryList", params, translucentStatusAndTitle);
    }
}
