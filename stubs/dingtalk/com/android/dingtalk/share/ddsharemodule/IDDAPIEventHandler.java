// Stand-in for the DingTalk share SDK (not on Maven Central): starts DingTalk when installed, else fails; reports only the answer DingTalk sends back.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

/** Stand-in for the DingTalk share SDK: receives what IDDShareApi.handleIntent reads. */
public interface IDDAPIEventHandler {
    /**
     * The stub's handleIntent never calls onReq, only onResp.
     */
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
