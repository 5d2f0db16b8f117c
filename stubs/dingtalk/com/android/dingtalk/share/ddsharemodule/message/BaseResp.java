// Stand-in for the DingTalk share SDK (not on Maven Central): starts DingTalk when installed, else fails; reports only the answer DingTalk sends back.
package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK: an answer of the DingTalk app (0 success, -2 cancelled). */
public class BaseResp {
    public int mErrCode;
    public String mErrStr;
}
