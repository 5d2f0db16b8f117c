/*
 * Link-share fields filled through setters only: title, content, url and image url. Fields not set
 * stay null.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class ShareLinkItem {
    private String title;
    private String content;
    private String url;
    private String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
