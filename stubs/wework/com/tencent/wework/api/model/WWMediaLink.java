// Stand-in for the WeWork open SDK (not on Maven Central): starts WeWork when installed, else fails.
package com.tencent.wework.api.model;

/** Stand-in for the WeWork SDK (not served by Maven Central): a link message. */
public class WWMediaLink {
    public String thumbUrl;
    public String webpageUrl;
    public String title;
    public String description;
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
