/*
 * Callback contract that WeChatChain notifies. sendReq issues a request to the SDK, and onReq and
 * onResp receive what the chain forwards.
 */
package com.lanvitor.mars.payment.wechatpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WeChatLink {

    void sendReq(BaseReq aLiResp);

    void onReq(BaseReq aLiResp);

    void onResp(BaseResp aLiResp);
}
