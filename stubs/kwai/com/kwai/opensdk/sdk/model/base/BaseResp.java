// Stand-in for the Kwai open SDK (not on Maven Central): starts Kwai when installed, else fails; reports no share it was not told of.
package com.kwai.opensdk.sdk.model.base;

/** Stand-in for the Kwai open SDK (not served by Maven Central): an answer of the Kwai app. */
public class BaseResp {
    public int errorCode;
    public String errorMsg;
    public String transaction;
    public String platform;

    public String getCommand() {
        return "share_message";
    }
}
