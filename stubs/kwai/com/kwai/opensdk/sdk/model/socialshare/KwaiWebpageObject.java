// Stand-in for the Kwai open SDK (not on Maven Central): starts Kwai when installed, else fails; reports no share it was not told of.
package com.kwai.opensdk.sdk.model.socialshare;

/** Stand-in for the Kwai open SDK: a web page to share. */
public class KwaiWebpageObject {
    public String webpageUrl;
}
