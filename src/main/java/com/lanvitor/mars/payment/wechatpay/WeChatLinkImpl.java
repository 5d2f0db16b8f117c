/*
 * Base WeChat link holding the WeChatEnv. sendReq forwards to the environment's IWXAPI, and the
 * receive hooks do nothing until a subclass overrides them.
 */
package com.lanvitor.mars.payment.wechatpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public abstract class WeChatLinkImpl implements WeChatLink {

    public WeChatEnv weChatEnv;

    public WeChatLinkImpl(WeChatEnv weChatEnv) {
        this.weChatEnv = weChatEnv;
    }

    @Override
    public void sendReq(BaseReq aLiResp) {
        // Relies on weChatEnv.api having been created by the WeChatEnv constructor.
        weChatEnv.api.sendReq(aLiResp);
    }

    @Override
    public void onReq(BaseReq aLiResp) {

    }

    @Override
    public void onResp(BaseResp aLiResp) {

    }
}
