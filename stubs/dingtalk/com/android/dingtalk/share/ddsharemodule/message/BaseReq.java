package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK (not served by Maven Central): a request. */
public class BaseReq {
}
