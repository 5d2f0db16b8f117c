/*
 * Handles the page's share action. The callback asks the page, through the fragment's postBridge,
 * for its "shareBridge" parameters. It then passes the reply map to the router's "shareHandler"
 * module with action "open". Nothing starts when the reply data is null.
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
public class H5ShareBridge implements LogicBridge<Object> {

    /**
     * This fragment relays the parameter request back to the page.
     */
    private BasicWebViewFragment mBasicWebViewFragment;
    private final Context mContext;

    public H5ShareBridge(Context context, BasicWebViewFragment basicWebViewFragment) {
        this.mContext = context;
        this.mBasicWebViewFragment = basicWebViewFragment;
    }

    @Override
    public Callback<Object> bridgeCallback() {
        return new Callback<Object>() {
            @Override
            public void call(Tower<Object, Object> tower) {
                //H5 传过来的参数
                mBasicWebViewFragment.postBridge("shareBridge", new Callback<Map<String, Object>>() {
                    @Override
                    public void call(final Tower<Map<String, Object>, Object> tower) {
                        Map<String, Object> data = tower.getData();
                        if (data != null) {
                            Object value = data.get("carNum");
                            // A carNum given as any Number, e.g. 2.0 or 2L, is replaced by the int
                            // 2, with fractions cut off. Other types pass through unchanged.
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

    private void showShareLayout(Context context, Map<String, Object> data) {
        Router.start(context, RouteIntent.createWithParams("shareHandler", "open", data));
    }

    @Override
    public String nameOfBridge() {
        return "H5ShareBridge";
    }
}
