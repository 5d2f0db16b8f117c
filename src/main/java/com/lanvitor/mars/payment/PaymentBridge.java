/*
 * Handles a payment call from a web page: it reads action.pay.channelName and action.pay.data,
 * starts the matching Alipay or WeChat payment (plain or mini-program), and returns the outcome to
 * the page as a "PaymentResultEvent" carrying a "success" flag. The reply is sent through the
 * fragment's Jockey to its WebView, not through the supplied callBack, which this method does not
 * use. Each branch builds a fresh payment object whose consumer fills the shared result map once
 * the payment finishes asynchronously. nameOfBridge returns the name of this bridge.
 */
package com.lanvitor.mars.payment;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.mars.payment.alipay.ALiToPay;
import com.lanvitor.mars.payment.wechatpay.WeChatEnv;
import com.lanvitor.mars.payment.wechatpay.WeChatToPay;

import java.util.HashMap;
import java.util.Map;

public class PaymentBridge extends JarvisWebviewJsBridge<Map, Map> {

    @Override
    public void onTriggered(JarvisWebviewFragment jarvisWebviewFragment, String pathname, Map map, final JsToNativeCallBack<Map> callBack) {

        // Lookup and cast failures are caught below and only printed, so the page receives no
        // event. Examples are a missing "action" or "pay" map, which gives a NullPointerException,
        // and a non-Map value, which gives a ClassCastException.
        try {
            // Filled only inside a payment callback, after onTriggered has returned, and then sent
            // as the event payload.
            final Map result = new HashMap();
            Map action = (Map) map.get("action");
            Map pay = (Map) action.get("pay");
            String channelName = (String) pay.get("channelName");
            String data = (String) pay.get("data");
            // A null channel name ends the call silently. An unrecognised name also falls through
            // every branch without any reply.
            if (channelName == null) {
                return;
            }
            // Comparisons are exact and case-sensitive, so "alipay" matches no branch.
            if (channelName.equals("ALIPAY")) {
                new ALiToPay(jarvisWebviewFragment.getContext()).toPay(data, aBoolean -> {
                    result.put("success", aBoolean);
                    // The event carries only {"success": true} or {"success": false}; no error
                    // detail reaches the page.
                    jarvisWebviewFragment.getJockey().send("PaymentResultEvent", jarvisWebviewFragment.getWebView(), result);
                });
            } else if (channelName.equals("WEIXIN")) {
                new WeChatToPay(new WeChatEnv(jarvisWebviewFragment.getContext())).toPay(data, aBoolean -> {
                    result.put("success", aBoolean);
                    jarvisWebviewFragment.getJockey().send("PaymentResultEvent", jarvisWebviewFragment.getWebView(), result);
                });
            } else if (channelName.equals("ALIPAY_MINIPROGRAM")) {
                new ALiToPay(jarvisWebviewFragment.getContext()).toPayMiniprogram(data, aBoolean -> {
                    result.put("success", aBoolean);
                    jarvisWebviewFragment.getJockey().send("PaymentResultEvent", jarvisWebviewFragment.getWebView(), result);
                });
            } else if (channelName.equals("WEIXIN_MINIPROGRAM")) {
                new WeChatToPay(new WeChatEnv(jarvisWebviewFragment.getContext())).toPayMiniprogram(data, aBoolean -> {
                    result.put("success", aBoolean);
                    jarvisWebviewFragment.getJockey().send("PaymentResultEvent", jarvisWebviewFragment.getWebView(), result);
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public String nameOfBridge() {
        return "PaymentBridge";
    }
}
