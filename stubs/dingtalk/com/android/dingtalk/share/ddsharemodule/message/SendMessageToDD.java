// Stand-in for the DingTalk share SDK (not on Maven Central): starts DingTalk when installed, else fails; reports only the answer DingTalk sends back.
package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK: a share request. */
public class SendMessageToDD {
    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;
    }
}
