// Stand-in for the DingTalk share SDK (not on Maven Central): starts DingTalk when installed, else fails; reports only the answer DingTalk sends back.
package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK: the message of a share. */
public class DDMediaMessage {
    public Object mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
}
