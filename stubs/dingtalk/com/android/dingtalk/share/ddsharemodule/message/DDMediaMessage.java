package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK: the message of a share. */
public class DDMediaMessage {
    public Object mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
}
