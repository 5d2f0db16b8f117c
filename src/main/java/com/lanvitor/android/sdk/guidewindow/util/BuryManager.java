/*
 * Reports tracking events by starting the router route "DataEmbedding" with action "open", passing
 * the event id and optional extra values. The three-argument bury drops an empty car id or share
 * URL and packs whichever remain into a map. It then hands that map to the map-based bury, which
 * serializes it to a JSON string under "vals". Callers pass one of the constants below as the type
 * id.
 */
package com.lanvitor.android.sdk.guidewindow.util;

import android.text.TextUtils;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计类
 */

public class BuryManager {
    /**
     * Event ids for the enter-window buttons and checks.
     */
    public static final String BURY_MSD_ENTER_WINDOW_NEXT_BTN = "MSD_ENTER_WINDOW_NEXT_BTN";
    public static final String BURY_MSD_ENTER_WINDOW_MINI_ALERT_CHECK = "MSD_ENTER_WINDOW_MINI_ALERT_CHECK";
    public static final String BURY_MSD_ENTER_WINDOW_ALERT_CHECK = "MSD_ENTER_WINDOW_ALERT_CHECK";
    public static final String BURY_MSD_ENTER_WINDOW_BIND_BTN = "MSD_ENTER_WINDOW_BIND_BTN";
    public static final String BURY_MSD_ENTER_WINDOW_OPEN_BTN = "MSD_ENTER_WINDOW_OPEN_BTN";
    public static final String BURY_MSD_ENTER_WINDOW_CANCAL_BTN = "MSD_ENTER_WINDOW_CANCAL_BTN";

    /**
     * Event ids for the dialog actions.
     */
    public static final String BURY_MSD_DIALOG_CONECT = "DIALOG-CONECT";
    public static final String BURY_MSD_DIALOG_NOTIPS = "DIALOG-NOTIPS";
    public static final String BURY_MSD_DIALOG_CLOSE = "DIALOG-CLOSE";
    public static final String BURY_MSD_DIALOG_NUMBER = "DIALOG-NUMBER";

    /**
     * @param pTypeId 统计的Id
     * @param vals    带了车相关的信息(carId) 以及 分享车(shareUrl)相关的信息
     */
    public static void bury(String pTypeId, Map<String, String> vals) {
        // The route params always carry "typeId". "vals" is added only for a non-null, non-empty
        // map, so the null passed by the other overload yields typeId alone.
        Map<String, Object> params = new HashMap<>();
        params.put("typeId", pTypeId);
        if (vals != null && !vals.isEmpty()) {
            params.put("vals", GsonSingleton.getGsonInstance().toJson(vals));
        }
        // The host application is the context for starting the route, so this needs no Activity.
        Router.start(Sdk.getHostInfo().getApplication(), RouteIntent.createWithParams("DataEmbedding", "open", params));
    }

    public static void bury(String pTypeId, String pCarId, String pShareUrl) {
        // An empty type id sends nothing. Only this overload checks it; the map overload forwards
        // any id.
        if (TextUtils.isEmpty(pTypeId)) {
            return;
        }
        if (TextUtils.isEmpty(pCarId) && TextUtils.isEmpty(pShareUrl)) {
            bury(pTypeId, null);
        } else {
            // Example: carId "7" with an empty shareUrl gives {carId=7}, which the other overload
            // serializes as {"carId":"7"}.
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(pCarId)) {
                map.put("carId", pCarId);
            }
            if (!TextUtils.isEmpty(pShareUrl)) {
                map.put("shareUrl", pShareUrl);
            }
            bury(pTypeId, map);
        }
    }

}
