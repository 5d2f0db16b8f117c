// Stand-in for the Douyin open SDK (not on Maven Central): starts Douyin when installed, else fails; reports only the answer Douyin sends back.
package com.bytedance.sdk.open.douyin.model;

/** Stand-in for the Douyin open SDK: a web page shared to contacts. */
public class ContactHtmlObject {
    private String html;
    private String discription;
    private String title;
    private String thumbUrl;

    public void setHtml(String html) {
        this.html = html;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
