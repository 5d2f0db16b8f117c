// Stand-in for the Douyin open SDK (not on Maven Central): starts Douyin when installed, else fails; reports only the answer Douyin sends back.
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/** Stand-in for the Douyin open SDK: authorization request and answer. */
public class Authorization {
    public static class Request extends BaseReq {
        public String scope;
    }

    public static class Response extends BaseResp {
        public String authCode;
    }
}
