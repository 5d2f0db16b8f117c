/*
 * Turns a raw router protocol plus the page's data into a router call. Any map the route returns
 * goes back to the page through the Tower, and integer call results are added to a list the caller
 * owns.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.basic;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.ModuleHandlerBridge;
import com.lanvitor.mars.sdk.webview.util.LogUtil;
import com.lanvitor.mars.sdk.webview.util.RouterUtil;

import java.util.List;
import java.util.Map;

/**
 * Description moduleHandler
 */
public class ModuleHandlerBridgeImp implements ModuleHandlerBridge {

    @Override
    public void moduleHandler(Context activityContext, String rawRouterProtocol, final Tower<Map, Object> tower, List<Integer> routerCallBackList) {
        LogUtil.i("onOpenSV: protocol = [" + rawRouterProtocol + "], data = [" + tower.getData() + "]");
        // RouterUtil.getRouter merges the raw protocol with the tower's data; Router.parse
        // resolves the merged string.
        String protocol = RouterUtil.getRouter(rawRouterProtocol, tower.getData());
        try {
            Object result = Router.parse(protocol).call(activityContext, new Callback() {
                @Override
                public void onResult(Map<String, Object> returnValues) {
                    // The result map reaches the page unchanged whenever the route invokes this
                    // callback.
                    tower.setResult(returnValues);
                }
            });
            // Only Integer results are kept in routerCallBackList; any other return value is
            // dropped.
            if (result instanceof Integer)
                routerCallBackList.add((Integer) result);
        } catch (Exception e) {
            // Parse or call failures are only printed, so the page gets no result for this
            // request.
            e.printStackTrace();
        }
    }

    @Override
    public String nameOfBridge() {
        return "moduleHandler";
    }
}
