// Stand-in for the Douyin open SDK (not on Maven Central): starts Douyin when installed, else fails; reports only the answer Douyin sends back.
package com.bytedance.sdk.open.aweme.common.model;

/** Stand-in for the Douyin open SDK: an answer of the Douyin app (0 success, -2 cancelled by the user). */
public class BaseResp {
    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isCancel() {
        return errorCode == -2;
    }
}
