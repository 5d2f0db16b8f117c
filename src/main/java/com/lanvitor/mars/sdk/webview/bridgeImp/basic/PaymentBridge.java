/*
 * Forwards a payment request from the page to the router's PaymentBridge pay handler. The page's
 * map data is copied in as parameters, and the handler's map result is returned to the same Tower.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.basic;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.HashMap;
import java.util.Map;

public class PaymentBridge implements LogicBridge<Object> {

    private final Context mContext;

    public PaymentBridge(Context context) {
        mContext = context;
    }

    @Override
    public String nameOfBridge() {
        return "PaymentBridge";
    }

    @Override
    public Callback<Object> bridgeCallback() {

        return new Callback<Object>() {

            @Override
            public void call(Tower<Object, Object> tower) {
                // Each request builds a fresh call to PaymentBridge/pay; mContext is the only
                // thing shared between requests.
                IntellijCall call = IntellijCall.create("PaymentBridge", "pay");
                // Data that is not a Map is ignored, so the call then runs with no parameters.
                if (tower.getData() instanceof Map) {
                    call.putAll((Map<String, ?>) tower.getData());
                }
                call.call(mContext, new com.lanvitor.android.router.core.Callback() {
                    @Override
                    public void onResult(Map<String, Object> returnValues) {
                        // The page receives a HashMap copy of the returned map.
                        tower.setResult(new HashMap<>(returnValues));
                    }
                });
            }
        };
    }


}
