package com.velvimex.webview;

/**
 * Posted when a Jarvis web view has been made, with the url it opens.
 */
public class WebViewCreatedEvent {
    private final String url;

    public WebViewCreatedEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
