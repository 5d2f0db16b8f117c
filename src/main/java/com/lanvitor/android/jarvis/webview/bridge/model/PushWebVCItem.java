/*
 * Holds a url with raw map data; both are null when absent.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.Map;

public class PushWebVCItem {
    private String url;
    private Map data;

    public String getUrl() {
        return url;
    }

    public Map getData() {
        return data;
    }
}
