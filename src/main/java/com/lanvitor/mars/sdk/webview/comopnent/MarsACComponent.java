/*
 * Opens native activities or services for web page requests. RouterUtil turns the protocol and
 * tower data into a router string, which Router parses and calls with the stored context; the
 * router's result map is then written back to the tower. Activity results pass through Gson and
 * JsonUtil, while service results go back as the raw map. Integer codes returned by each call are
 * collected so that unregister can later hand each one to Router.removeCallback.
 */
package com.lanvitor.mars.sdk.webview.comopnent;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.mars.sdk.webview.ui.MarsWebViewActivity;
import com.lanvitor.mars.sdk.webview.util.JsonUtil;
import com.lanvitor.mars.sdk.webview.util.LogUtil;
import com.lanvitor.mars.sdk.webview.util.RouterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarsACComponent implements ActivityComponent {

    private long lastClickTime = 0;

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private Context mContext;

    /**
     * Holds the Integer codes returned by Router calls; unregister passes each entry to
     * Router.removeCallback.
     */
    private List<Integer> codeList = new ArrayList<>();

    public MarsACComponent(Context context) {
        mContext = context;
    }

    @Override
    public void onOpenActivity(String protocol, final Tower<Map, Object> tower) {
        LogUtil.i("onOpenVC: protocol = [" + protocol + "], data = [" + tower.getData() + "]");
        String routerStr = RouterUtil.getRouter(protocol, tower.getData());
        // Any exception from parsing or calling is printed and swallowed, so in that case the
        // tower never receives a result.
        try {
            Object code = Router.parse(routerStr).call(mContext, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    // The result map is serialized with Gson and converted by
                    // JsonUtil.stringToJson with the flag true, so the tower gets that converted
                    // form rather than the map.
                    tower.setResult(JsonUtil.stringToJson(new Gson().toJson(result), true));
                }
            });
            // A null or non-Integer return value is not tracked, so nothing is removed for it at
            // unregister.
            if (code instanceof Integer) {
                codeList.add((Integer) code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpenService(String protocol, final Tower<Map, Object> tower) {
        LogUtil.i("onOpenSV: protocol = [" + protocol + "], data = [" + tower.getData() + "]");
        String routerStr = RouterUtil.getRouter(protocol, tower.getData());
        try {
            Object code = Router.parse(routerStr).call(mContext, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    // Unlike onOpenActivity, the router's map is set on the tower unchanged.
                    tower.setResult(result);
                }
            });
            if (code instanceof Integer) {
                codeList.add((Integer) code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<?> getNewWebViewActivityClass() {
        return MarsWebViewActivity.class;
    }


    /**
     * Iterates the codes in the order their calls returned them.
     */
    public void unregister(){
        for (int i =0; i< codeList.size();i++) {
            Router.removeCallback(codeList.get(i));
        }
    }

}
