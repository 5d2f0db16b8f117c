/*
 * Starts a plain Alipay or WeChat payment from native code and hands the outcome, as a map
 * {"success": Boolean}, to Router.invokeCallback under callbackTag. Only "ALIPAY" and "WEIXIN" are
 * handled, and other names, including the mini-program channels, never trigger the callback. A
 * null channelName throws NullPointerException on the first comparison.
 */
package com.lanvitor.mars.payment;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.payment.alipay.ALiToPay;
import com.lanvitor.mars.payment.wechatpay.WeChatEnv;
import com.lanvitor.mars.payment.wechatpay.WeChatToPay;

import java.util.HashMap;

public class PaymentRouter {
    public static void toPay(Context context, int callbackTag, String channelName, String data) {
        if (channelName.equals("ALIPAY")) {
            new ALiToPay(context).toPay(data, aBoolean -> {
                Router.invokeCallback(callbackTag, new HashMap<String, Boolean>() {{
                    put("success", aBoolean);
                }});
            });
        } else if (channelName.equals("WEIXIN")) {
            new WeChatToPay(new WeChatEnv(context)).toPay(data, aBoolean -> {
                Router.invokeCallback(callbackTag, new HashMap<String, Boolean>() {{
                    put("success", aBoolean);
                }});
            });
        }
    }
}
