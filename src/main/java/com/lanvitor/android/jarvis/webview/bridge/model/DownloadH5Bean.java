/*
 * Holds the page's url, null when absent.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class DownloadH5Bean {
    private String url;

    public String getUrl() {
        return url;
    }
}
