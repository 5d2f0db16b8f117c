package com.kwai.opensdk.sdk.model.socialshare;

/** Stand-in for the Kwai open SDK: a web page to share. */
public class KwaiWebpageObject {
    public String webpageUrl;
}
