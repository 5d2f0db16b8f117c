// Stand-in for the Kwai open SDK (not on Maven Central): starts Kwai when installed, else fails; reports no share it was not told of.
package com.kwai.opensdk.sdk.model.socialshare;

/** Stand-in for the Kwai open SDK: the message of a share. */
public class KwaiMediaMessage {
    public Object mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
