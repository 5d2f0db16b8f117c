/*
 * Handles the page's share action in two round trips. When the page calls this bridge, the
 * callback asks the page through the fragment for "newShareBridge" parameters and waits for its
 * reply. The reply map, with carNum turned into an int, goes to the router as parameters for the
 * "newShareHandler" module's "open" action. A null reply starts nothing.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.share;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.Map;

/**
 * 对于“分享”事件的处理者。
 */
public class H5NewShareBridge implements LogicBridge<Object> {

    /**
     * This fragment is the channel used to call back into the page for the share parameters.
     */
    private BasicWebViewFragment mBasicWebViewFragment;
    private final Context mContext;

    public H5NewShareBridge(Context context, BasicWebViewFragment basicWebViewFragment) {
        this.mContext = context;
        this.mBasicWebViewFragment = basicWebViewFragment;
    }

    /**
     * 新版分享。
     * 分享所需的参数由H5通过 newShareBridge 回传。
     */
    @Override
    public Callback<Object> bridgeCallback() {
        return new Callback<Object>() {
            @Override
            public void call(Tower<Object, Object> tower) {
                //H5 传过来的参数
                mBasicWebViewFragment.postBridge("newShareBridge", new Callback<Map<String, Object>>() {
                    @Override
                    public void call(final Tower<Map<String, Object>, Object> tower) {
                        Map<String, Object> data = tower.getData();
                        if (data != null) {
                            Object value = data.get("carNum");
                            // A carNum sent as any Number, e.g. 3.0 as a Double, is stored as the
                            // int 3 before routing. intValue cuts off fractions, so 3.7 also
                            // becomes 3, and non-numeric values stay unchanged.
                            if (value instanceof Number) {
                                data.put("carNum", ((Number) value).intValue());
                            }
                            showShareLayout(mContext, data);
                        }
                    }
                });
            }
        };
    }

    /**
     * 加载新版的分享actionLayout。
     *
     * @param context 用于启动intent
     * @param params  分享参数
     */
    private void showShareLayout(Context context, Map<String, Object> params) {
        // The reply map itself, with any other keys the page sent, becomes the route parameters.
        Router.start(context, RouteIntent.createWithParams("newShareHandler", "open", params));
    }

    @Override
    public String nameOfBridge() {
        return "H5NewShareBridge";
    }
}
