/*
 * A single process-wide fan-out of WeChat SDK callbacks. WeChatToPay registers before sending a
 * request, and whatever receives the SDK's BaseReq or BaseResp passes it to processReq or
 * processResp. Those methods forward it to every registered link.
 */
package com.lanvitor.mars.payment.wechatpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public enum WeChatChain {

    INSTANCE;

    private List<WeChatLink> weChatLinks = new ArrayList<>();


    public void add(WeChatLink weChatLink) {
        weChatLinks.add(weChatLink);
    }

    public void remove(WeChatLink weChatLink) {
        weChatLinks.remove(weChatLink);
    }

    public void processResp(BaseResp baseResp) {
        // Copying the list lets WeChatToPay.onResp remove itself mid-loop without a
        // ConcurrentModificationException. Every registered link sees each response, whatever it
        // was waiting for.
        for (WeChatLink weChatLink : new ArrayList<>(weChatLinks)) {
            weChatLink.onResp(baseResp);
        }
    }

    public void processReq(BaseReq baseReq) {
        for (WeChatLink weChatLink : new ArrayList<>(weChatLinks)) {
            weChatLink.onReq(baseReq);
        }
    }

}
