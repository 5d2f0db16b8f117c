/*
 * Opens a screen through the router for the page, using the hosting MarsWebViewActivity as shared
 * state. The tower is first stored on the activity, and then the route is called. Its callback
 * copies an optional decode flag onto the activity's Jockey and returns the result map to the page
 * as re-parsed JSON.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.basic;

import android.content.Context;

import com.google.gson.Gson;
import com.jockey.DefaultJockeyImpl;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.OpenVCBridge;
import com.lanvitor.mars.sdk.webview.ui.MarsWebViewActivity;
import com.lanvitor.mars.sdk.webview.util.JsonUtil;
import com.lanvitor.mars.sdk.webview.util.LogUtil;
import com.lanvitor.mars.sdk.webview.util.RouterUtil;

import java.util.List;
import java.util.Map;

/**
 * Description 打开View Controller Bridge
 */
public class OpenVCBridgeImp implements OpenVCBridge {
    /**
     * This is the hosting activity; the callback writes to its tower slot and its Jockey, so it
     * must be non-null before openVCBridge runs.
     */
    private MarsWebViewActivity activity;

    public OpenVCBridgeImp(MarsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openVCBridge(Context activityContext, String rawRouterProtocol, final Tower<Map, Object> tower, List<Integer> routerCallBackList) {
        LogUtil.i("onOpenVC: protocol = [" + rawRouterProtocol + "], data = [" + tower.getData() + "]");
        // The tower is stored on the activity before the route is called, so the activity holds it
        // for the whole routed call.
        activity.setOpenVCBridgeTower(tower);
        String protocol = RouterUtil.getRouter(rawRouterProtocol, tower.getData());
        try {
            Object result = Router.parse(protocol).call(activityContext, new Callback() {
                @Override
                public void onResult(Map<String, Object> returnValues) {
                    // decode stays false unless the map has a decode key, whose value is cast to
                    // Boolean; for example, {"decode": true} turns encoding on for the Jockey,
                    // while a null map leaves it false.
                    Boolean decode = false;
                    if (returnValues != null && returnValues.containsKey("decode"))
                        decode = (Boolean) returnValues.get("decode");
                    ((DefaultJockeyImpl) activity.getJockey()).setEncodeData(decode);

                    Gson gson = new Gson();
                    // The map is serialised with Gson and re-parsed by JsonUtil.stringToJson, so
                    // the page receives a JSON object rather than the Java map.
                    String jsonString = gson.toJson(returnValues);
                    Object jsonObject = JsonUtil.stringToJson(jsonString, true);
                    tower.setResult(jsonObject);
                }
            });
            // As in the module handler, only Integer results are recorded in routerCallBackList.
            if (result instanceof Integer)
                routerCallBackList.add((Integer) result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String nameOfBridge() {
        return "OpenVCBridge";
    }
}
