package com.velvimex.webview;

/**
 * Posted when a Jarvis web view has been made, with the url it opens.
 */
public class WebViewCreatedEvent {
    private final String url;
    private boolean offLine;

    public WebViewCreatedEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** True when the page loads from its offline bundle. */
    public boolean isOffLine() {
        return offLine;
    }
}
